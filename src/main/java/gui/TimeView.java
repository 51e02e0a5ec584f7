/*
 * Lays out one or two TimeCanvas instances, each in a panel with its own vertical scrollbar on the
 * right, inside a horizontal split pane that callers embed via getWidget. The right side is built
 * only when the viewer shows two models, and every method that touches canvas B or its scrollbar
 * first checks single. sync and redisplay forward to the canvases and repaint them.
 * verticalMovement steps or pages the scrollbars and clamps each position to the range 0 through
 * max - min + 1 of its canvas.
 */
package gui;

import events.Ops;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

/**
 *<pre>
 *  main canvas for time view.
 *  Contains two time canvases
 *  if there are two models to display.
 *
 */

public class TimeView extends JPanel {
    // ----------------------------------------------------------------------
    // Instance Variables
    // ----------------------------------------------------------------------
    private JSplitPane splitPane;
    private JPanel panelA;
    private JScrollBar vsbA;
    private TimeCanvas canvasA;
    private JPanel panelB;
    private JScrollBar vsbB;
    private TimeCanvas canvasB;
    private JViewer overlord;
    private boolean altGraph = false;
    private boolean single;
    /**
     * Set once to the empty string and returned unchanged by getMessage.
     */
    private String message;

    // ---------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------
    TimeView(final JViewer overlord) {
        this.overlord = overlord;
        setFocusable(true);
        this.requestFocus();
        message = "";
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(.5);

        // The scrollbar goes in EAST and the canvas in CENTER, so the canvas takes all remaining
        // space.
        panelA = new JPanel(new BorderLayout(0, 0));
        vsbA = new JScrollBar(JScrollBar.VERTICAL);
        // The scrollbar cannot take focus, which leaves focus on the canvas next to it.
        vsbA.setFocusable(false);
        // The canvas receives its panel, its scrollbar and index 1; canvas B is built with 2.
        canvasA = new TimeCanvas(this, panelA, 1, vsbA);
        canvasA.setFocusable(true);

        canvasA.requestFocus();

        panelA.add(vsbA, BorderLayout.EAST);
        panelA.add(canvasA, BorderLayout.CENTER);

        single = overlord.getSingle();
        // In single mode vsbB and canvasB stay null, which is why later methods guard B with
        // !single.
        if (single) {

            panelB = null;

        } else {
            panelB = new JPanel(new BorderLayout(0, 0));
            vsbB = new JScrollBar(JScrollBar.VERTICAL);
            vsbB.setFocusable(false);
            canvasB = new TimeCanvas(this, panelB, 2, vsbB);
            panelB.add(vsbB, BorderLayout.EAST);
            panelB.add(canvasB, BorderLayout.CENTER);
        }
        // A resize weight of 0.5 shares extra width evenly between the two sides.
        splitPane.setResizeWeight(.5);
        splitPane.setLeftComponent(panelA);
        splitPane.setRightComponent(panelB);

        splitPane.setVisible(true);
    }

    // ---------------------------------------------------------------------
    /**
     * Get the TimeCanvasA instance.
     * 
     * @return the TimeCanvas instance of canvasA.
     */
    public TimeCanvas getCanvasA() {
        return canvasA;
    }

    // ---------------------------------------------------------------------
    /**
     * Get the TimeCanvasB instance.
     * 
     * @return the TimeCanvas instance of canvasB.
     */
    public TimeCanvas getCanvasB() {
        return canvasB;
    }

    // ----------------------------------------------------------------------
    /**
     * an accessor to tell external objects what this particular
     * jviewerframe's current details are
     *
     * @return message String describing the main function of this subframe
     */
    public String getMessage() {
        return message;
    }

    // ---------------------------------------------------------------------
    /**
     * Get the parent GUI object.
     * 
     * @return the JViewer parent graphical user interface.
     */
    public JViewer getOverLord() {
        return overlord;
    }

    // ---------------------------------------------------------------------
    /**
     * Get the panel as a resizable 'widget'.
     * 
     * @return widget panel the timeview canvas itself is in
     */
    public JComponent getWidget() {
        return splitPane;
    }

    // ---------------------------------------------------------------------
    /**
     * Create the drop-down menu entries.
     */

    public void makeMenu() {
        // Only canvas A sets up the menu.
        canvasA.setupMenu();
    }

    // ---------------------------------------------------------------------
    /**
     * Method to redisplay information.
     */
    public void redisplay() {
        canvasA.repaint();
        if (!single)
            canvasB.repaint();
    }

    // ---------------------------------------------------------------------
    /**
     * Sync both canvas lists when a view is manually scrolled or resized.
     * 
     * @param y
     *            the y coordinate
     * @param o
     *            instruction object to be highlighted
     */
    public void sync(int y, Ops o) {
        // With a non-null op, each shown canvas syncs to y and that op; a null op skips the sync
        // and the method only repaints.
        if (o != null) {
            if (o == null) {
                canvasA.syncCanvas(y, null);
                if (!single)
                    canvasB.syncCanvas(y, null);
            } else {
                canvasA.syncCanvas(y, o);
                if (!single)
                    canvasB.syncCanvas(y, o);
            }
        }

        this.redisplay();

    }

    // ---------------------------------------------------------------------
    /**
     * Method to preform vertical scrollbar movement.
     * 
     * @param up true or down false movement
     * @param page true or scroll false movement
     * @param onlyA scroll only canvas A
     * @param onlyB scroll only canvas B
     */ 
    
    public void verticalMovement(boolean up, boolean page, boolean onlyA, boolean onlyB) {
        // Page steps move by the canvas's getVpage and line steps by 1; every branch clamps to 0
        // at the top and to max - min + 1 at the bottom.
        if (!up) {
            if (page) {
            	
            	// Paging down adds one page and clamps at the end; e.g. min 0, max 99, value 90,
            	// page 20 gives 110, which is clamped to 100.
            	int oldPos = vsbA.getValue();
            	oldPos += canvasA.getVpage();
            	if(oldPos > (canvasA.getMax()-canvasA.getMin()+1)){
	            	oldPos = (canvasA.getMax()-canvasA.getMin()+1);
	            
            	}
            	vsbA.setValue(oldPos);
            	
                // Paging always moves both sides; onlyA and onlyB only affect line steps.
                if (!single) {
                	
                	oldPos = vsbB.getValue();
                	oldPos += canvasB.getVpage();
                	if(oldPos > (canvasB.getMax()-canvasB.getMin()+1)){
	                	oldPos = (canvasB.getMax()-canvasB.getMin()+1);
                	}
                	vsbB.setValue(oldPos);

                }
            } else if (onlyA) {

                // Line step down on A alone; onlyA is checked before onlyB, so when both flags are
                // true only A moves.
                int oldPos = vsbA.getValue();
                int increment = 1;
                oldPos += increment;
                if (oldPos <= (canvasA.getMax() - canvasA.getMin() + 1)) {
                    vsbA.setValue(oldPos);
                } else {
                    vsbA.setValue(canvasA.getMax() - canvasA.getMin() + 1);
                }

            } else if (onlyB && !single) {

                // onlyB is honored only with two models; in single mode the request falls through
                // to the last branch and moves A.
                int oldPos = vsbB.getValue();
                int increment = 1;
                oldPos += increment;
                if (oldPos <= (canvasB.getMax() - canvasB.getMin() + 1)) {
                    vsbB.setValue(oldPos);
                } else {
                    vsbB.setValue(canvasB.getMax() - canvasB.getMin() + 1);
                }

            } else {

                // Neither flag selects a side, so both scrollbars move one step, each clamped to
                // its own canvas range.
                int oldPos = vsbA.getValue();
                int increment = 1;
                oldPos += increment;
                if (oldPos <= (canvasA.getMax() - canvasA.getMin() + 1)) {
                    vsbA.setValue(oldPos);
                } else {
                    vsbA.setValue(canvasA.getMax() - canvasA.getMin() + 1);
                }

                if (!single) {

                    oldPos = vsbB.getValue();
                    oldPos += increment;
                    if (oldPos <= (canvasB.getMax() - canvasB.getMin() + 1)) {
                        vsbB.setValue(oldPos);
                    } else {
                        vsbB.setValue(canvasB.getMax() - canvasB.getMin() + 1);
                    }

                }
            }
        } else {
            if (page) {
            	// Paging up subtracts one page and clamps at 0; e.g. value 15 with page 20 gives
            	// -5, so the bar is set to 0.
            	int oldPos = vsbA.getValue();
            	oldPos -= canvasA.getVpage();
            	if(oldPos < 0){
            		vsbA.setValue(0);
            	}else
            		vsbA.setValue(oldPos);
            	
                if (single == false){
                	oldPos = vsbB.getValue();
	            	oldPos -= canvasB.getVpage();
	            	if(oldPos < 0){
	            		vsbB.setValue(0);
	            	}else
	            		vsbB.setValue(oldPos);
                }
            } else if (onlyA) {
                // The lower bound here is 0 rather than the canvas min, in line with the upper
                // bound being measured as max - min + 1 rather than max.
                int oldPos = vsbA.getValue();
                int increment = 1;
                oldPos -= increment;
                if (oldPos >= 0) {

                    vsbA.setValue(oldPos);

                } else {

                    vsbA.setValue(0);

                }

            } else if (onlyB && !single) {
                int oldPos = vsbB.getValue();
                int increment = 1;
                oldPos -= increment;
                if (oldPos >= 0) {

                    vsbB.setValue(oldPos);

                } else {

                    vsbB.setValue(0);

                }

            } else {
                // As in the down case, both bars move when neither flag selects a side.
                int oldPos = vsbA.getValue();
                int increment = 1;
                oldPos -= increment;
                if (oldPos >= 0) {

                    vsbA.setValue(oldPos);

                } else {

                    vsbA.setValue(0);

                }

                if (!single) {
                    oldPos = vsbB.getValue();
                    oldPos -= increment;
                    if (oldPos >= 0) {

                        vsbB.setValue(oldPos);

                    } else {

                        vsbB.setValue(0);

                    }

                }
            }
        }
    }

    //---------------------------------------------	

}
