package treetable;

import java.util.List;

/**
 * One row of the tree table: its level in the hierarchy, the texts of columns A to G, the object
 * it stands for (an Ops, Ppc or BasicBlock, or null) and its children (null for a leaf).
 */
public class JTreeTableNode {
	private String hier;
	private String colA;
	private String colB;
	private String colC;
	private String colD;
	private String colE;
	private String colF;
	private String colG;
	private Object obj;
	private List<JTreeTableNode> children;

	public JTreeTableNode(String hier, String colA, String colB, String colC, String colD,
			String colE, String colF, String colG, Object obj, List<JTreeTableNode> children) {
		this.hier     = hier;
		this.colA     = colA;
		this.colB     = colB;
		this.colC     = colC;
		this.colD     = colD;
		this.colE     = colE;
		this.colF     = colF;
		this.colG     = colG;
		this.obj      = obj;
		this.children = children;
	}

	public List<JTreeTableNode> getChildren() {
		return children;
	}

	public String getColA() {
		return colA;
	}

	public String getColB() {
		return colB;
	}

	public String getColC() {
		return colC;
	}

	public String getColD() {
		return colD;
	}

	public String getColE() {
		return colE;
	}

	public String getColF() {
		return colF;
	}

	public String getColG() {
		return colG;
	}

	public String getHier() {
		return hier;
	}

	public Object getObj() {
		return obj;
	}

	/**
	 * The tree column shows column A.
	 */
	public String toString() {
		return colA;
	}
}
