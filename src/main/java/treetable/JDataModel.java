package treetable;

/**
 * The tree table model of the Basic Block View. Column 0 is the tree, columns 1 to 7 are the
 * node's columns A to G, and column 8, which the table does not show, is the node's object.
 * The cell renderers show view column c from model column c + 1, so the tree shows A (the
 * node's name) and the next columns B to G.
 */
public class JDataModel extends JAbstractTreeTableModel {
	private static String[] names = { "A", "B", "C", "D", "E", "F", "G", "" };

	public JDataModel(JTreeTableNode root) {
		super(root);
	}

	public int getChildCount(Object parent) {
		JTreeTableNode node = (JTreeTableNode) parent;
		return node.getChildren() == null ? 0 : node.getChildren().size();
	}

	public Object getChild(Object parent, int index) {
		return ((JTreeTableNode) parent).getChildren().get(index);
	}

	public int getColumnCount() {
		return names.length;
	}

	public String getColumnName(int column) {
		return names[column];
	}

	public Class<?> getColumnClass(int column) {
		return column == 0 ? JTreeTableModel.class : String.class;
	}

	public Object getValueAt(Object node, int column) {
		JTreeTableNode n = (JTreeTableNode) node;
		switch (column) {
		case 0: return n;
		case 1: return n.getColA();
		case 2: return n.getColB();
		case 3: return n.getColC();
		case 4: return n.getColD();
		case 5: return n.getColE();
		case 6: return n.getColF();
		case 7: return n.getColG();
		default: return n.getObj();
		}
	}
}
