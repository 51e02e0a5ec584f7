package treetable;

import events.Ops;

import gui.BlockView;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.MouseInputListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * This example shows how to create a simple JTreeTable component,
 * by using a JTree as a renderer (and editor) for the cells in a
 * particular column in the JTable.
 */
public class JTreeTable extends JTable implements MouseInputListener {
	/** A JTree used to display table data */
	private JTreeTableCellRenderer tree;

	private BlockView overlord;

	private JTreeTableModelAdapter bigModel;
	private JAbstractTreeTableModel treeTableModel;

	/**
	 * The tree and table share one selection model, so a row selected in either is selected in
	 * both.
	 */
	public JTreeTable(BlockView overlord, JAbstractTreeTableModel treeTableModel) {
		this.treeTableModel = treeTableModel;
		this.overlord = overlord;

		tree = new JTreeTableCellRenderer(this, this.treeTableModel);

		bigModel = new JTreeTableModelAdapter(this.treeTableModel, tree);
		super.setModel(bigModel);

		JTreeTableSelectionModel m = new JTreeTableSelectionModel();
		tree.setSelectionModel(m);
		tree.setRootVisible(false);

		tree.setFont(new Font("Monospaced", Font.BOLD, 12));

		// Install the tree editor renderer and editor.
		setSelectionModel(m.getListSelectionModel());

		// Only columns whose getColumnClass returns JTreeTableModel.class use the tree renderer
		// and editor.
		setDefaultRenderer(JTreeTableModel.class, tree);
		setDefaultEditor(JTreeTableModel.class, new JTreeTableCellEditor(tree, this));

		// No grid.
		setShowGrid(false);

		// No intercell spacing
		setIntercellSpacing(new Dimension(0, 0));
		setFont(new Font("Monospaced", Font.BOLD, 12));

		DefaultTreeCellRenderer rr = (DefaultTreeCellRenderer) tree.getCellRenderer();
		rr.setLeafIcon(null);
		rr.setClosedIcon(null);
		rr.setOpenIcon(null);

		// Needs at least 8 columns, or getColumn throws.
		for (int i=1; i< 8; i++) {
			getColumnModel().getColumn(i).setCellRenderer(new CustomTableCellRenderer(this.overlord));
		}

		// Set minimum widths of the first three columns
		getColumnModel().getColumn(0).setMinWidth(165);
		getColumnModel().getColumn(1).setMinWidth(175);
		getColumnModel().getColumn(2).setMinWidth(135);

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public BlockView getOverLord() {
		return overlord;
	}

	/**
	 * Returns the tree used to render the tree column.
	 */
	public JTree getTree() {
		return tree;
	}

	public TreeModel getTreeModel() {
		return tree.getModel();
	}

	// Mouse interface methods

	public void mouseClicked(MouseEvent e) {
		JTree tree;
		int selRow;
		Object o;
		tree = getTree();
		if (e.getButton() == MouseEvent.BUTTON1) {
			// Single clicks do nothing; only a left double-click prints the op under the pointer.
			if (e.getClickCount() == 1) {
			} else if (e.getClickCount() == 2) {
				Ops ops;
				selRow = tree.getRowForLocation(e.getX(), e.getY());
				overlord.getOverLord().getMarkedSel();
				// No row under the pointer
				if (selRow < 0) {
					return;
				}
				// Column 8 holds the node; only Ops nodes are printed.
				o = treeTableModel.getValueAt(bigModel.nodeForRow(selRow), 8);
				if (o != null) {
					if (o instanceof Ops) {
						ops = (Ops) o;
						System.out.format("Selected op at row %d: %5d: %016x %s%n", selRow, ops.getSeq(), ops.getPpc().getIaddr(), ops.getPpc().getDisasm());
					}
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
