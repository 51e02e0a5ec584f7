/*
 * Builds a side-by-side display of core resource use for one or two models: each model whose
 * resource display is enabled gets a panel with a cycle slider above a ResourceCanvas, and the
 * panels go into a horizontal split pane. Time bounds and one op list are read from the viewer's
 * data once, in the constructor, and both canvases share that list. Each slider gets a
 * SliderListener bound to its own canvas. adjustTime steps time by clamping the new value to a
 * canvas's range and moving the matching slider.
 */
package gui;

import events.Ops;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;

/**
 *<pre>
 *  main panel for resource view.
 *  Contains two resource canvases
 *  if there are two models to display.
 *  Has a JSlider for each canvas to navigate in time
 *  or events.
 */
public class ResourceView extends JPanel {

    // ----------------------------------------------------------------------
    // Instance Variables
    // ----------------------------------------------------------------------
    private JViewer overlord;
    /**
     * Cycle bounds for model A and model B; they become the slider and canvas ranges, so each min
     * must not exceed its max or the JSlider constructor throws IllegalArgumentException.
     */
    private int mintimeA, maxtimeA, mintimeB, maxtimeB;
    private JPanel panelA;
    private JSlider sliderA;
    private JPanel panelB;
    private JSlider sliderB;
    private JSplitPane splitPane;
    /**
     * True when the viewer shows one model; the right side of the split pane then stays empty.
     */
    private boolean single;
    private ResourceCanvas canvasA, canvasB;
    /**
     * Canvas that adjustTime moves when keepTime is false: canvas A if it exists, otherwise canvas
     * B, and null when neither model has resources enabled.
     */
    private ResourceCanvas activeCanvas = null;
    /**
     * One op list copy, fetched once and handed to both canvases, so both draw from the same list
     * instance.
     */
    private List<Ops> opList;

    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------
    ResourceView(JViewer overlord) {
        initGraphTime(overlord);
    }

    // ----------------------------------------------------------------------
    /**
     * Initialize panels with canvas and slider
     *
     * @param overlord GUI object
     */
    private void initGraphTime(JViewer overlord) {
        this.overlord = overlord;
        
        // In these calls the second argument picks max (true) or min (false) and the third picks
        // model A (true) or model B (false); B's bounds are read even when only one model is
        // shown.
        mintimeA = overlord.getData().getMinMaxTime(-1, false, true);
        maxtimeA = overlord.getData().getMinMaxTime(-1, true, true);
        mintimeB = overlord.getData().getMinMaxTime(-1, false, false);
        maxtimeB = overlord.getData().getMinMaxTime(-1, true, false);
        opList = overlord.getData().getOpListCopy(true, true);
        
        setFocusable(true);
        this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // The divider starts in the middle and a resize weight of 0.5 splits extra width evenly;
        // the one-touch arrows let the user collapse either side.
        splitPane.setPreferredSize(new Dimension(1100, 800));
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(.5);
        splitPane.setResizeWeight(.5);
        
        add(splitPane);
    	
       if(overlord.getModelA().isResourceEnabled()){
    	   panelA = new JPanel(); 
           panelA.setLayout(new BorderLayout());
           // The slider starts at the model's earliest cycle; e.g. with bounds 0..5000, major
           // ticks every 1000 cycles give six labels: 0, 1000, ... 5000.
           sliderA = new JSlider(JSlider.HORIZONTAL, mintimeA, maxtimeA, mintimeA);
           sliderA.setBorder(BorderFactory.createTitledBorder("Core Resources (in core cycles)"));
           panelA.add(sliderA, BorderLayout.NORTH);
           sliderA.setMajorTickSpacing(1000);
           sliderA.setMinorTickSpacing(100);
           sliderA.setPaintTicks(true);
           sliderA.setPaintLabels(true);
           // Canvas index 0 identifies model A to the canvas; canvas B is built with 1.
           canvasA = new ResourceCanvas(this, 0, mintimeA, maxtimeA, opList);
           activeCanvas = canvasA;
           // The listener is bound to canvas A, so value changes made later by adjustTime through
           // sliderA also notify it.
           sliderA.addChangeListener(new SliderListener(this,sliderA,canvasA));
           panelA.setBackground(Color.white);
           panelA.setFocusable(true);
       
           panelA.add(canvasA);
       }else{
    	   panelA = null;
       }
       // JSplitPane accepts a null component here and leaves that side empty.
       splitPane.setLeftComponent(panelA);
           
       single = overlord.getSingle();
       
       if(single){
    	   panelB = null;
       }else{
    	   if(overlord.getModelB().isResourceEnabled()){
    		   panelB = new JPanel();
    		   panelB.setLayout(new BorderLayout());
       	       sliderB = new JSlider(JSlider.HORIZONTAL, mintimeB, maxtimeB, mintimeB);
               sliderB.setBorder(BorderFactory.createTitledBorder("Core Resources (in core cycles)"));
               panelB.add(sliderB, BorderLayout.NORTH);
               sliderB.setMajorTickSpacing(1000);
               sliderB.setMinorTickSpacing(100);
               sliderB.setPaintTicks(true);
               sliderB.setPaintLabels(true);
           
               canvasB = new ResourceCanvas(this, 1, mintimeB, maxtimeB, opList);
               // B becomes the active canvas only when A was not created.
               if(activeCanvas == null)
            	   activeCanvas = canvasB;
               sliderB.addChangeListener(new SliderListener(this,sliderB,canvasB));
               panelB.setBackground(Color.white);
               panelB.setFocusable(true);
   
               panelB.add(canvasB);
    	   }else{
    		   panelB = null;
    	   }
       }
       splitPane.setRightComponent(panelB);
            
       
       // Default to Focus on A
       if (panelA != null){
            canvasA.setFocusable(true);
            canvasA.setupActionTable();
       }else{
            canvasB.setFocusable(true);
            canvasB.setupActionTable();
       }

    }

    // ----------------------------------------------------------------------
    /**
    * Adjust time on canvas.
    * If keepTime is true both canvases move, otherwise only the active one.
    */

   public void adjustTime(int change,boolean keepTime) {
       
		// keepTime moves both canvases by the same step, each clamped to its own min and max; e.g.
		// time 4900, change +200, max 5000 sets the slider to 5000. This branch only moves the
		// sliders and repaints.
		if(keepTime){
			if(panelA != null){
				int currentTime = canvasA.getTime();
				if (currentTime + change > canvasA.getMax()){
		            sliderA.setValue(canvasA.getMax());
		        }else if (currentTime + change < canvasA.getMin()){
		            sliderA.setValue(canvasA.getMin());
				}else{
		            sliderA.setValue(currentTime + change);    
				}
				canvasA.repaint();
			}
			if(panelB != null){
				int currentTime = canvasB.getTime();
				if (currentTime + change > canvasB.getMax()){
		            sliderB.setValue(canvasB.getMax());
		        } else if (currentTime + change < canvasB.getMin()){
		            sliderB.setValue(canvasB.getMin());
				} else {
		            sliderB.setValue(currentTime + change);    
				}
	            canvasB.repaint();
			}
		} else {
			// Without keepTime only the active canvas moves; comparing activeCanvas with canvasA
			// picks which slider to change.
			int currentTime = activeCanvas.getTime();
			// Past the end, the slider is pinned to the canvas max; before the start, to its min.
			if (currentTime + change > activeCanvas.getMax()) {
		        if (activeCanvas == canvasA) {
		            sliderA.setValue(activeCanvas.getMax());
		        }else {
		            sliderB.setValue(activeCanvas.getMax());
		        }
			}
			
			else if (currentTime + change < activeCanvas.getMin()) {
			        if (activeCanvas == canvasA) {
			            sliderA.setValue(activeCanvas.getMin());
			        }else {
			            sliderB.setValue(activeCanvas.getMin());
			        }
			}else {
			    // In range, the canvas time is set directly and then its slider is moved to the
			    // same value; e.g. time 300 with change -100 sets both to 200.
			    activeCanvas.newTime(currentTime + change);
			    if (activeCanvas == canvasA) {
			    	sliderA.setValue(currentTime + change);
			    } else {
			        sliderB.setValue(currentTime + change);
			    }
				
			}
		    activeCanvas.repaint();

		}
	}

    // ----------------------------------------------------------------------
    /**
     * Get String describing main function
     * 
     * @return String describing main function
     */
    public String getMessage() {
        return "";
    }

    // ----------------------------------------------------------------------
    /**
     * jviewer that owns this  frame
     * 
     * @return jviewer
     */
    public JViewer getOverLord() {
        return overlord;
    }
    
    // ----------------------------------------------------------------------
    /**
     * Get the panel as a resizable 'widget'
     * 
     * @return widget split pane holding the resource canvases
     */
    public JComponent getWidget() {
        // Returns the split pane holding both sides, not this panel.
        return splitPane;
    }

    // ----------------------------------------------------------------------
    /**
     * Create drop down menu to describe jviewer
     */
    public void makeMenu() {
    	// The menu goes to the same canvas the constructor chose for focus: A when present, else
    	// B.
    	if(panelA != null){
    		canvasA.setupMenu();
    	} else {
    		canvasB.setupMenu();
    	}

    } // makeMenu

    // ----------------------------------------------------------------------
    /**
     * paint the canvas
     *
     * @param g graphics context
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
    
    // ----------------------------------------------------------------------
    /**
     * Get the ResourceCanvasA
     * 
     * @return the ResourceCanvas controlled by sliderA.
     */
    public ResourceCanvas getCanvasA() {
        return canvasA;
    }
    // ----------------------------------------------------------------------
    /**
     * Get the ResourceCanvasB
     * 
     * @return the ResourceCanvas controlled by sliderB.
       */
    public ResourceCanvas getCanvasB() {
        return canvasB;
    }

    
    // ----------------------------------------------------------------------
    /**
     * Get sliderA
     * 
     * @return the slider instance of sliderA.
       */
    public JSlider getSliderA() {
        return sliderA;
    }
    // ----------------------------------------------------------------------
    /**
     * Get sliderB
     * 
     * @return the slider instance of sliderB.
       */
    public JSlider getSliderB() {
        return sliderB;
    }

}// ResourceView
