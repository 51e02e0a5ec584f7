package treetable;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.AbstractLayoutCache;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The tree's selection model, whose list of selected rows is also the table's selection model:
 * a row selected in the tree is selected in the table, and a row selected in the table selects
 * that row's path in the tree.
 */
public class JTreeTableSelectionModel extends DefaultTreeSelectionModel {
	private boolean updating = false;

	public JTreeTableSelectionModel() {
		super();
		listSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				selectRowsOfList();
			}
		});
	}

	public ListSelectionModel getListSelectionModel() {
		return listSelectionModel;
	}

	/**
	 * The tree fills the list from its paths; the list's listener must not answer that.
	 */
	public void resetRowSelection() {
		if (!updating) {
			updating = true;
			try {
				super.resetRowSelection();
			} finally {
				updating = false;
			}
		}
	}

	/**
	 * Selects in the tree the paths of the rows selected in the list. The tree's row mapper,
	 * which its UI installs, gives the path of a row.
	 */
	private void selectRowsOfList() {
		if (updating || !(getRowMapper() instanceof AbstractLayoutCache)) {
			return;
		}
		AbstractLayoutCache rows = (AbstractLayoutCache) getRowMapper();
		updating = true;
		try {
			clearSelection();
			for (int r = listSelectionModel.getMinSelectionIndex();
					r >= 0 && r <= listSelectionModel.getMaxSelectionIndex(); r++) {
				TreePath path = rows.getPathForRow(r);
				if (listSelectionModel.isSelectedIndex(r) && path != null) {
					addSelectionPath(path);
				}
			}
		} finally {
			updating = false;
		}
	}
}
