/*
 * Routes tab selection in the viewer's tabbed pane to the matching view switch on the owning
 * JViewer, followed by a repaint. The listener maps indexes 0 to 8 to a fixed order of views, so
 * tabs must be added in that order for the mapping to hold.
 */
package gui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * To switch between different input file views
 */
public class TabbedPane extends JTabbedPane {

	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	// INSTANCE VARIABLES
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------

	private JViewer parent;

	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------
	// CONSTRUCTOR
	// --------------------------------------------------------------------------
	// --------------------------------------------------------------------------

	TabbedPane(final JViewer _parent) {
		parent = _parent;
		this.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {

				JTabbedPane xpane = (JTabbedPane) (e.getSource());
				// getSelectedIndex returns -1 when no tab is selected; that value, like any index
				// above 8, matches no branch and does nothing.
				int sel = xpane.getSelectedIndex();


				// Each branch switches the view first and repaints afterwards, so the parent draws
				// the newly selected view.
				if (sel == 0) {
					parent.switchToScrollView();
					parent.repaint();
				} else if (sel == 1) {
					parent.switchToCompletesView();
					parent.repaint();
				} else if (sel == 2) {
					parent.switchToDeltaView();
					parent.repaint();
				} else if (sel == 3) {
					parent.switchToEventsSummaryView();
					parent.repaint();
				} else if (sel == 4) {
					parent.switchToBlockView();
					parent.repaint();
				} else if (sel == 5) {
					parent.switchToBBOrderView();
					parent.repaint();
				} else if (sel == 6) {
					parent.switchToGraphView();
					parent.repaint();
				} else if (sel == 7) {
					parent.switchToTimeView();
					parent.repaint();
				} else if (sel == 8) {
					parent.switchToResourceView();
					parent.repaint();
				}
			}
		});

	}

	// --------------------------------------------------------------------------
	/**
	 * returns an integer representing the selected tab
	 * 
	 * @return integer representing the selected tab
	 */
	public int getIndex() {
		return this.getSelectedIndex();
	}

}
