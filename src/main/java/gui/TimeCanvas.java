package gui;

import events.BBInstance;
import events.Model;
import events.Ops;
import events.Resource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * Panel used for display of second level time data.
 */
@SuppressWarnings("serial")
public class TimeCanvas extends JPanel implements MouseInputListener, MouseWheelListener {
    private TimeView overlord;                  // boss
    /**
     * 1 for the mA canvas, 2 for the mB canvas. Many paths branch on this.
     */
    private int dpType;                         // mA ==> 1,  mB ==> 2
    
    // generic stuff
    private JPanel panel;                       // main panel
    private JScrollBar vsb;                     // vertical scroll bar
    private int canvasHeight = 0;               // components height
    private int canvasWidth = 0;                // components width
    private int fmHeight = 0;                   // font height
    private int fmWidth;                        // font width
    private String message;                     // status bar message
    private AdjustmentListener vListener;       // scrollbar listener
    private static String tStr = "This is it";  // test string for font metrics
    private List<List<List<Ops>>> basis;        // timing view data basis
    private List<Resource> resourceBasis;       // resources by time
    private Model model;                        // appropriate model
    private int[] crucialEvents;                // model's crucial events
    private Color defaultColor;                 // default background color
    /**
     * Three marker slots. On mB each slot holds the linked op, so both canvases hold the same
     * object.
     */
    private Ops[] markedOp = null;              // array is null until initialized
    private JWindow toolTip;                    // custom tool tip window
    private JLabel label;                       // label for tool tip
    private JPopupMenu popup;                   // popup menu (defaults off)
    /**
     * Set by a single left press. mouseMarkedOp reports it as colour index 8.
     */
    private Ops mouseOp;                        // op selected by mouse press
    private boolean crosshairs;                 // crosshairs enabled?
    /**
     * Index 0-2 per crosshair. cross_y holds a row offset one past the clicked row.
     */
    private boolean[] chairs;                   // which crosshairs are active
    private int[] cross_x;                      // crosshair x locations
    private int[] cross_y;                      // crosshair y locations
    /**
     * Crosshair that the next middle click places, 0-2.
     */
    private int hairSel = 0;                    // selected crosshair

    // bounds
    private int rows;                           // canvas height (rows)
    /**
     * vpage counts whole visible rows and is used for centring. rows also counts a partly visible
     * last line and is used for drawing.
     */
    private int vpage;                          // canvas height (vertical page)
    private int cols;                           // canvas width (cols)
    private int hpage;                          // canvas width (horizontal page)
    private int xmin;                           // minimum x scroll
    private int xmax;                           // maximum x scroll
    /**
     * Only read in this class and stays 0.
     */
    private int xloc;                           // x location
    private int ymin;                           // minimum y scroll
    private int ymax;                           // maximum y scroll
    /**
     * Copied from the scrollbar at each paint.
     */
    private int yloc;                           // y location
    
    // menubar items
    private JMenu markMenu;                     // marking menu
    private Action[] markAction;                // marking action (current marker)
    private Action[] crossHairAction;           // crosshairs action
    private Action[] markRemoveAction;          // marker remove
    private Action markRemoveAllAction;         // remove all markers
    private JMenu gotoMenu;                     // goto menu
    private Action gotoDefaultMarkedAction;     // goto active marked op
    private Action[] gotoMarkedAction;          // goto marked op
    
    // right mouse button popups
    private Action[] popupCrossHairAction;                  // crosshair action
    private Action[] popupCrossHairRemoveAction;            // crosshair remove
    private Action[] popupGotoXhairsAction;                 // goto crosshair

    /**
     * type 1 builds the mA canvas, with model A, key bindings, menu bar actions and a popup. type
     * 2 builds mB, with model B and a popup only. On mB the menu-action arrays stay null, which is
     * why every use of them checks dpType==1.
     */
    TimeCanvas(TimeView nboss, JPanel pan, int type, JScrollBar sb) {
        super();
        
        this.overlord = nboss;
        this.panel = pan;
        this.dpType = type;
        this.vsb = sb;
        
        // initialize
        this.setFont(overlord.getOverLord().getFont());
        defaultColor = this.getBackground();
        
        if (dpType==1) {

            mouseOp = null;
            ymin = overlord.getOverLord().getData().getMinMaxTime(-1, false, true);
            ymax = overlord.getOverLord().getData().getMinMaxTime(-1, true, true);
            model = overlord.getOverLord().getModelA();
            crucialEvents = model.getMEvents();
            basis = overlord.getOverLord().getData().getTimeBasis(model,false,true);
            resourceBasis = overlord.getOverLord().getData().createResource(
                    model, false, true);
            // The scrollbar value is a row offset from ymin, so 0 shows time ymin and the range
            // covers ymax-ymin+1 rows.
            vsb.setMaximum(ymax-ymin+1);
            vsb.setValue(0);
            vsb.setMinimum(0);
            vsb.setBlockIncrement(20);
            vsb.setUnitIncrement(1);
            // Key bindings use the focused input map, so the mA canvas asks for focus.
            this.requestFocusInWindow();

            gotoMarkedAction = new GotoAction[3];
            crossHairAction = new CrossHairAction[3];
            markAction = new MarkAction[3];
            markRemoveAction = new MarkRemoveAction[3];
            markedOp = new Ops[3];
            for (int i=0;i<3;i++) {
                markAction[i] = null;
                crossHairAction[i] = null;
                markRemoveAction[i] = null;
                gotoMarkedAction[i] = null;
                markedOp[i] = null;
            }
            
            // popup menu when right mouse button hit
            popup = new JPopupMenu();
            popupCrossHairAction = new CrossHairAction[3];
            popupCrossHairRemoveAction = new CrossHairRemoveAction[3];
            popupGotoXhairsAction = new GotoAction[3];
            
            crosshairs = false;
            hairSel = 0;
            chairs = new boolean[3];
            cross_x = new int[3];
            cross_y = new int[3];
            for (int i=0;i<3;i++) {
                chairs[i] = false;
                cross_x[i] = 0;
                cross_y[i] = 0;
            }
            // All the arrays above must exist before this call fills them.
            setupActionTable();
            
        } else if (dpType==2) {

            mouseOp = null;
            ymin = overlord.getOverLord().getData().getMinMaxTime(-1, false, false);
            ymax = overlord.getOverLord().getData().getMinMaxTime(-1, true, false);
            model = overlord.getOverLord().getModelB();
            crucialEvents = model.getMEvents();
            basis = overlord.getOverLord().getData().getTimeBasis(model,true,true);
            resourceBasis = overlord.getOverLord().getData().createResource(
                    model, true, true);
            vsb.setMaximum(ymax-ymin+1);
            vsb.setValue(0);
            vsb.setMinimum(0);
            vsb.setBlockIncrement(20);
            vsb.setUnitIncrement(1);

            markedOp = new Ops[3];
            for (int i=0;i<3;i++) markedOp[i] = null;
            
            popup = new JPopupMenu();
            popupCrossHairAction = new CrossHairAction[3];
            popupCrossHairRemoveAction = new CrossHairRemoveAction[3];
            popupGotoXhairsAction = new GotoAction[3];
            
            crosshairs = false;
            hairSel = 0;
            chairs = new boolean[3];
            cross_x = new int[3];
            cross_y = new int[3];
            for (int i=0;i<3;i++) {
                chairs[i] = false;
                cross_x[i] = 0;
                cross_y[i] = 0;
            }
            setupActionTable();
        }
        // 0 makes the first paint compute font metrics.
        fmHeight = 0;
        vListener = new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent ae) {
                // The new value is read in paint_setup during the repaint.
                vsb.getValue();

                repaint();
            }  
        };
        vsb.addAdjustmentListener(vListener);
        
        // argument = this component itself
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addMouseWheelListener(this);

        // initialize tool tip handler
        initToolTip();
    }
    
    /**
     * This moves this display such that the crosshair is 15 lines from the top.
     * @param hair crosshair to align display upon
     */
    public void alignCrossY(int hair) {
        // Scrolls so the crosshair row sits 15 rows below the top, clamping at 0. Does nothing
        // unless crosshairs are on and that crosshair is placed.
        if ((crosshairs == true) && (chairs[hair] == true)) {
            if ((cross_y[hair]-15) > 0) {
                vsb.setValue(cross_y[hair]-15);
            } else vsb.setValue(0);
        }
    }
    
    /**
     * This moves this display such that any requested op is vertically centered.
     * @param nOp op to align display upon
     */
    public void alignOp(Ops nOp) {
        Ops tOp;
        int nBase;
        
        if (nOp != null) {
            tOp = nOp;
            // We get the target op from the link if we are doing mB
            if (dpType==2) tOp = tOp.getLink();
            if (tOp != null ) {
                // Centres the op's first crucialEvents[2] time vertically. For example, a time of
                // 500 with ymin 100 and vpage 40 scrolls to 380. Values below 0 clamp to 0. On mB
                // the linked op is used, because markers there hold the mA op.
                nBase = tOp.findCrucialFirst(crucialEvents[2]);
                if ((nBase-ymin-(vpage/2)) < 0)
                    vsb.setValue(0);
                else vsb.setValue(nBase-ymin-(vpage/2));
                repaint();
            }
        }
    }
    
    /**
     * calculate fonts sizes
     * @param g
     */
    public void calcFontMetrics(Graphics g) {
        FontMetrics fm;
        
        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();
        
        // Calculate font metrics (OPTION: use Toolkit.getFontMetrics()...)
        fm = g.getFontMetrics();
        
        // determine rows and lines for this font/components combination
        fmHeight = fm.getHeight();
        // rows rounds up so a partially visible last line is still drawn. vpage rounds down to
        // whole lines only. For example, height 100 with fmHeight 12 gives rows 9 and vpage 8.
        rows = (canvasHeight+(fmHeight-1))/fmHeight;
        vpage = canvasHeight/fmHeight;
        
        // determine columns for this font/components combination
        fmWidth = fm.stringWidth(tStr)/tStr.length();
        cols = (canvasWidth+(fmWidth-1))/fmWidth;
        hpage = canvasWidth/fmWidth;
    }
    
    /**
     * This determines what/if crosshairs are enabled and of course in use.
     */
    public void checkPopup() {
        
        // check to see what are present
        for (int i=0;i<3;i++) {
            // Only disables remove and goto entries for unplaced crosshairs. Enabling happens when
            // a crosshair is placed.
            if (chairs[i] == false) {
                popupCrossHairRemoveAction[i].setEnabled(false);
                popupGotoXhairsAction[i].setEnabled(false);
            }
        }
    }
     
    /**
     * This removes an existing marker from the display.
     * @param marker marker to be removed
     */
    public void clearMark(int marker) {
        
        // A negative marker clears all three. Menu actions exist only on mA, so mB just drops its
        // references. syncViews is told about each cleared slot only on mA.
        if (marker < 0) {
            // this is a special case for all markers
            
            for (int i=0;i<3;i++) {
                if (markedOp[i] != null) {
                    markedOp[i] = null;
                    if (dpType==1) {
                        
                        // These are disabled and enabled below for MarkRemoveAllAction
                        markRemoveAction[i].setEnabled(false);
                        gotoMarkedAction[i].setEnabled(false);
                        
                        overlord.getOverLord().syncViews(overlord, i, null);
                    }
                }
            }
        } else {        // one marker
            markedOp[marker] = null;
            if (dpType==1) {
                markRemoveAction[marker].setEnabled(false);
                gotoMarkedAction[marker].setEnabled(false);
                overlord.getOverLord().syncViews(overlord, marker, null);
            }
        }
        
        // Afterwards the remove-all and goto-active actions are re-derived from what is still
        // marked. Goto-active is enabled only if the selected marker slot is filled.
        if (dpType==1) {
            // This block is for MarkRemoveAllAction
            markRemoveAllAction.setEnabled(false);
            gotoDefaultMarkedAction.setEnabled(false);
            for (int i=0;i<3;i++) {
                if (markedOp[i] != null) {
                    markRemoveAllAction.setEnabled(true);
                    if (overlord.getOverLord().getMarkedSel() == i)
                        gotoDefaultMarkedAction.setEnabled(true);
                }
            }
        }
    }
    
    /**
     * This routine is used to calculate the end time for an event by unit.
     * @param bTime - base time
     * @param pl
     * @param nUcode
     * @param nUnit
     * @return end time
     */
    public int finishByUnit(int bTime, Ops pl, int nUcode, int nUnit) {
        
        // Returns bTime plus a latency picked by unit code and unit. For example, nUcode 3 with
        // nUnit 0 gives bTime+10. An unlisted nUnit under codes 0/4 or 3/7 prints a line and
        // returns bTime unchanged. An unlisted nUcode adds 7. pl is only dereferenced on the print
        // path.
        switch (nUcode) {
            case 0:     // fixed point
            case 4:     // branch
                        
                switch (nUnit) {
                    case 0:
                        // CR-logical/CR-other
                        
                        bTime += 4;
                        break;
                        
                    case 1:
                        // fixed point
                        
                        bTime += 5;
                        break;
                        
                    case 3:
                        // load/store
                        
                        bTime += 7;
                        break;
                        
                    case 4:
                        // branch
                        
                        bTime += 4;
                        break;
                        
                    default:
                        System.out.format("BAD FINISH BY UNIT: op %d %s: %d => %d (%d,%d)%n",
                                pl.getSeq(),pl.getPpc().getDisasm(),bTime,nUcode,nUnit,bTime);
                        
                }
                break;
            
            case 1:     // vec/fp
            case 2:     // vec/fp
            case 5:     // vec/fp
            case 6:     // vec/fp
                
                // For vector/float codes, pipe models add 6 and others add 7.
                if (model.isPipe()) {
                    bTime += 6;
                } else {
                    bTime += 7;
                }
                break;
                
            case 3:     // load/store
            case 7:     // cache
                
                switch (nUnit) {
                    case 0:
                        // CR-logical/CR-other
                        
                        // CR- except cpilog (12)?
                        
                        bTime += 10;
                        break;
                        
                    case 1:
                        // fixed point
                        
                        bTime += 5;
                        break;
                        
                    case 3:
                        // load/store
                        
                        bTime += 5;
                        break;
                        
                    case 4:
                        // branch
                        
                        bTime += 10;
                        break;
                        
                    case 9:
                        // BUT finish time AFTER issue time (???)
                        
                        bTime += 10;
                        break;
                        
                    case 12:
                        // cpilog ?
                        
                        bTime += 5;
                        break;
                        
                    default:
                        System.out.format("BAD FINISH BY UNIT: op %d %s: %d => %d (%d,%d)%n",
                                pl.getSeq(),pl.getPpc().getDisasm(),bTime,nUcode,nUnit,bTime);

                }
                break;
                
            case 8:     // BR
                        
                // Both branches add 3, so pipe and non-pipe BR latency are currently equal.
                if (model.isPipe()) {
                    bTime += 3;
                } else {
                    bTime += 3;
                }
                break;
                
            case 9:     // BR-CR/CR-cpilog/??
                        
                if (model.isPipe()) {
                    bTime += 3;
                } else {
                    bTime += 3;
                }
                break;
                        
            default:
                bTime += 7;
         }
        return bTime;
    }
    
    /**
     * Get crucial event codes from model.
     * @return - array of ints
     */
    public int[] getCrucialEvents() { return crucialEvents; }
    
    /**
     * get display type
     * @return - int
     */
    public int getDpType() { return dpType; }
    
    /**
     * get font height
     * @return - int
     */
    public int getFmHeight() { return fmHeight; }

    /**
     * get font width
     * @return - int
     */
    public int getFmWidth() { return fmWidth; }
    
    /**
     * This checks to see if the model is simulator or pipe specific, then
     * finds the quad host. Returns a -1 if not found for model.
     * @param ieventList list of events at a time stamp
     * @return int
     */
    public int getModelQuad(List<Integer> ieventList) {
        // Returns the quad 0-3 for the first event in the list that matches the model's table, or
        // -1. Pipe and simulator models use different event codes. Simulator code 111 yields 2 and
        // 112 yields 3.
        int reply = -1;
        
        if (model.isPipe()) {
            // pipe
            for (int i=0;i<ieventList.size();i++) {
                switch (ieventList.get(i)) {
                    case 900:       // Quad 0
                        reply = 0;
                        break;
                        
                    case 901:       // Quad 1
                        reply = 1;
                        break;
                        
                    case 902:       // Quad 2
                        reply = 2;
                        break;
                        
                    case 903:       // Quad 3
                        reply = 3;
                        break;
                        
                    default:
                }
                // Stop at the first match so an earlier event takes priority.
                if (reply != -1) break;
            }
        } else {
            // sim
            for (int i=0;i<ieventList.size();i++) {
                switch (ieventList.get(i)) {
                    case 109:       // QDNUM_Q0
                        reply = 0;
                        break;
                        
                    case 110:       // QDNUM_Q1
                        reply = 1;
                        break;
                        
                    case 111:       // QDNUM_Q3
                        reply = 2;
                        break;
                        
                    case 112:       // QDNUM_Q2
                        reply = 3;
                        break;
                        
                    default:
                }
                if (reply != -1) break;
            }
        }
        return reply;
    }

    /**
     * This checks to see if the model is simulator or pipe specific, then
     * finds the unit. Returns a -1 if not found for model.
     * @param ieventList list of events at a time stamp
     * @return int
     */
    public int getModelUnit(List<Integer> ieventList) {
        // Returns the unit code for the first matching event, or -1. Codes differ between pipe and
        // simulator models. getUnit renders 8 as "C" and 9 as "B".
        int reply = -1;
        
        if (model.isPipe()) {
            // pipe
            for (int i=0;i<ieventList.size();i++) {
                switch (ieventList.get(i)) {
                    // Model Significant Forms
                    
                    case 10:    // ENDRUN
                        reply = 0;
                        break;
                        
                    case 14:    // BRU
                    case 36:    // LSU
                        reply = 3;
                        break;
                        
                    case 16:    // CPTR
                        reply = 9;
                        break;
                        
                    case 17:    // CPQ0
                        reply = 8;
                        break;
                        
                    case 18:    // CRU
                        reply = 4;
                        break;
                        
                    case 37:    // SRUMOVE (TBEGIN etc.)
                    case 74:    // RCBANK (SRU)
                        reply = 7;
                        break;
                        
                    // Pipe Specific
                    
                    case 1001:  // FPR read
                        reply = 1;
                        break;
                        
                    case 1002:  // VR read
                    case 1006:  // VR write
                        reply = 2;
                        break;
                        
                    case 1004:  // VMX write
                    case 1008:  // VMX read
                        reply = 6;
                        break;
                        
                    case 1003:  // FPR write
                        reply = 5;
                        break;
                        
                    default:
                }
                if (reply != -1) break;
            }
        } else {
            // sim
            for (int i=0;i<ieventList.size();i++) {
                switch (ieventList.get(i)) {
                    // Model Significant Forms
                    
                    case 35:    // ENDRUN
                        reply = 0;
                        break;
                        
                    case 43:    // CPQ0
                        reply = 8;
                        break;
                        
                    case 41:    // ???
                        reply = 3;
                        break;
                        
                    case 42:    // RCBANK (SRU)
                        reply = 7;
                        break;
                        
                    case 44:    // CPTR
                        reply = 9;
                        break;
                        
                    case 39:    // VR read
                        reply = 2;
                        break;
                        
                    case 40:    //  VR write
                        reply = 6;
                        break;
                    
                    case 36:    // CRU
                        reply = 4;
                        break;
                        
                    case 38:    // VMX read
                        reply = 5;
                        break;
                        
                    case 37:    // FPR read
                        reply = 1;
                        break;
                        
                    default:
                }
                if (reply != -1) break;
            }
        }
        return reply;
    }
    
    /**
     * get pop menu (desired by Overlord)
     * @return - JPopupMenu
     */
    public JPopupMenu getPopup() { return popup; }
       
    /**
     * This is used by the LSU display element to get a stage display
     * @param sOps operation under observation
     * @param bTime base time
     * @return String 
     */
    public String getQuad(Ops sOps, int bTime) {
        List<Integer> l;
        int sel = -1;
        String reply;
        
        // check for queues first
        reply = "?";
        // Quad events at this time win. Only without one does the op's Ppc unit give "B" (4) or
        // "C" (5). Anything else reads "?".
        l = sOps.findEventsAtTime(bTime);
        sel = getModelQuad(l);
        if (sel == -1) {
            // no queue match, look for unit match
            // BBUG: BROKEN??
            switch (sOps.getPpc().getUnit()) {
                case 4:
                    // display a B
                        
                    reply = "B";
                    break;
                        
                case 5:
                    // display a C
                        
                    reply = "C";
                    break;
                        
                default:
            }
        } else {
            switch (sel) {
                case 0:     // Q0
                    reply = "0";
                    break;
                        
                case 1:     // Q1
                    reply = "1";
                    break;
                        
                case 2:     // Q3
                    reply = "2";
                    break;
                        
                case 3:     // Q2
                    reply = "3";
                    break;
            }
        }
        return reply;
    }
    
    /**
     * This is used by the DRAWA, DRAWB, and DRAWD display elements to get a unit display
     * @param sOps operation under observation
     * @param kind unit reference
     * @param raw if TRUE, use kind as raw value
     * @return String 
     */
    public String getUnit(Ops sOps, int kind, boolean raw) {
        List<Integer> l;
        int sel = -1;
        String reply;
        
        reply = "?";
        // With raw set, kind is the unit number itself. Otherwise kind is a time whose events are
        // looked up.
        if (raw) {
            sel = kind;
        } else {
            l = sOps.findEventsAtTime(kind);
            sel = getModelUnit(l);
        }
        switch (sel) {
            case 0:
                reply = "0";
                break;
                
            case 1:
                reply = "1";
                break;
                
            case 2:
                reply = "2";
                break;
                
            case 3:    
                reply = "3";
                break;
                
            case 4:
                reply = "4";
                break;
                
            case 5:
                reply = "5";
                break;
                
            case 6:
                reply = "6";
                break;
                
            case 7:
                reply = "7";
                break;
                
            case 8:
                reply = "C";
                break;
                
            case 9:
                reply = "B";
                break;
                
            default:
        }
        return reply;
    }
    
    /**
     * This is used by the DRAWC display element to get a crosshair individual symbol
     * @param num crosshair number
     * @param hairSel crosshair selected?
     * @return String 
     */
    public String getHairSym(int num, boolean hairSel) {
        String reply;
        
        // Crosshairs 0, 1 and 2 map to b, r and g. Uppercase marks the selected one, and any other
        // number gives "?".
        reply = "?";
        if (num == 0) {
            if (hairSel)
                reply = "B";
            else reply = "b";
        } else if (num == 1) {
            if (hairSel)
                reply = "R";
            else reply = "r";
        } else if (num == 2) {
            if (hairSel)
                reply = "G";
            else reply = "g";
        }
        return reply;
    }
    
    /**
     * This is used by the DRAWB display element to get a specific instruction
     * type (ins_cl).
     * @param sOps operation under observation
     * @return String 
     */
    public String getInsType(Ops sOps) {   
        String reply = "?";
        // The default label shares the branch of units 0 and 3 and returns "?".
        switch (sOps.getPpc().getUnit()) {
            default:
            case 0:
            case 3:
                // do nothing
                break;
                
            case 1: // FXU
                reply = "F";
                break;

            case 2: // LSU
                if (sOps.getPpc().isStore()) {
                    reply = "S";
                } else {
                    reply = "L";
                }
                break;

            case 4: // BRU
                reply = "B";
                break;

            case 5: // CRU
                reply = "C";
                break;
                
            case 6: // VMX 
                reply = "P";
                break;

            case 7:
                reply = "V";
                break;
        }
        return reply;
    }
    
    /**
     * get marked op based on input index
     * @param index - which one to return
     */
    public Ops getMarkedOp(int index) {
        // An index past the three slots gives null. A negative index throws.
        if (index < markedOp.length) return markedOp[index];
        return null;
    }
    
    /**
     * get maximum time
     * @return - int
     */
    public int getMax() { return ymax; }
    
    /**
     * get minimum time
     * @return - int
     */
    public int getMin() { return ymin; }
    
    /**
     * given x,y, return op under that x,y
     * @param x
     * @param y
     * @return op or null
     */
    public Ops getOpFromXY(int x, int y) {
        int num = 0;
        Ops rops = null;
        
        // The column ranges mirror the layout drawn in paint_scrollData and paint_drawgrid.
        // Columns 1-9 map to bucket 0, 10-18 to bucket 1, 19-29 to bucket 2, 30-40 to bucket 3 and
        // 41-48 to bucket 4. Column 0 and anything past 48 give null. For example x=32, y=7 reads
        // basis.get(7).get(3).get(2) when that list has at least three entries. Each row of basis
        // must hold at least five lists. A y beyond the data returns null rather than throwing.
        if (basis.size() > y) {
            if (x>29) {
                if (x>40) {
                    num = x-41;
                    if (x<=48) {
                        if (basis.get(y).get(4).size() > num) 
                            rops = basis.get(y).get(4).get(num);
                    }
                } else {
                    num = x-30;
                    if (basis.get(y).get(3).size() > num)
                        rops = basis.get(y).get(3).get(num);
                }
            } else if (x>18) {
                num = x-19;
                if (basis.get(y).get(2).size() > num) 
                    rops = basis.get(y).get(2).get(num);
            } else if (x>9) {
                num = x-10;
                if (basis.get(y).get(1).size() > num) 
                    rops = basis.get(y).get(1).get(num);
            } else if (x>0) {
                num = x-1;
                if (basis.get(y).get(0).size() > num) 
                    rops = basis.get(y).get(0).get(num);
            }
        }
        return rops;
    }
    
    /**
     * get overlord
     * @return - TimeView
     */
    public TimeView getOverLord() { return overlord; }

    /**
     * get visual page height in rows
     * @return - int
     */
    public int getVpage() {
        return vpage;
    }
 
    /**
     * get the vertical scroll bar
     * @return JScrollBar
     */
    public JScrollBar getVsb() { return vsb; }
 
    /**
     * initialize my tool tip handler
     */
    private void initToolTip() {
        final ActionListener hider;
        
        // Create a JLabel to use as content area for the tool tip window.
       label = new JLabel(" ");
       
       label.setOpaque(true);
       // Use the default tool tip color.
       label.setBackground(UIManager.getColor("ToolTip.background"));
      
       // Create our tool tip window.
       toolTip = new JWindow(new Frame());
       toolTip.getContentPane().add(label);
      
       // Create an ActionListener that will hide the window when called.
       hider = new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               if (toolTip.isVisible())
                   toolTip.setVisible(false);
           }
       };
    }

    @Override
    public void mouseClicked( MouseEvent e) {
        int mbtn;
        int yroff,xroff;
        
        mbtn = e.getButton();
        // These divisions need fmHeight and fmWidth from a prior paint. Before the first paint,
        // fmHeight is 0 and dividing by it throws. The same applies to mousePressed and
        // mouseMoved.
        yroff = e.getY()/fmHeight;
        yroff += yloc;
        xroff = e.getX()/fmWidth;
        xroff += xloc;
        
        if (mbtn == MouseEvent.BUTTON1) {
            if (e.getClickCount() == 1) {
            }
        } else if (mbtn == MouseEvent.BUTTON2) {
            // set crosshairs
            crosshairs = true;
            // The popup remove and goto entries are enabled only on first placement. checkPopup
            // disables them again, and setChair clears them.
            if (chairs[hairSel] == false) {
                popupCrossHairRemoveAction[hairSel].setEnabled(true);
                popupGotoXhairsAction[hairSel].setEnabled(true);
            }
            chairs[hairSel] = true;
            cross_x[hairSel] = xroff;
            // The stored row is one past the clicked row. paint_drawCrosshairs draws at
            // (cross_y-yloc)*fmHeight, which is the bottom edge of the clicked row. For example, a
            // click in screen row 4 with yloc 100 stores 105 and draws at 5*fmHeight.
            cross_y[hairSel] = yroff+1;
            message = "";
            statusHairs();
            overlord.redisplay();
        } else if (mbtn == MouseEvent.BUTTON3) {
            // This block is for a popup...
            if ((e.getY()/fmHeight) > 0) {
                checkPopup();
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        }
         
    }

    public void mouseDragged( MouseEvent e) {
        // unused override
    }

    @Override
    public void mouseEntered( MouseEvent e) {

        // unused override
    }

    @Override
    public void mouseExited( MouseEvent e) {

        if (toolTip.isVisible()) {
            toolTip.setVisible(false);
        }
    }
    
    /**
     * This searches the selected ops to see if this op is marked.
     */
    public int mouseMarkedOp(Ops tOp, boolean tlink, boolean store) {
        // Returns 8 for the op picked by a single mouse press, the marker index 0-2 for a marked
        // op, or -1. The result is used as a colour index. The marker loops do not break, so when
        // two markers match, the higher index wins. tlink is set for the mB canvas, where markers
        // hold the linked op, so tOp is compared through getLink().
        int reply = -1;
        boolean match;
        
        if (tOp != null) {
            match = false;
            // store only widens matching for store ops. It lets a different Ops object sharing the
            // same Ppc count as marked.
            if ((store==true) && (tOp.getPpc().isStore())) match = true;
            if (tOp == mouseOp) {
                reply = 8;
                
            } else if ((match==true) && (mouseOp != null)) {
                if (tOp.getPpc()==mouseOp.getPpc()) reply = 8;
                
            } else if (tlink==true) {
                for (int idx=0;idx<3;idx++) {
                    if (markedOp[idx] != null) {
                        if (markedOp[idx] == tOp.getLink()) {
                            reply = idx;
                            
                        } else if ((match==true) && (tOp.getLink() != null) && (markedOp[idx].getPpc() == tOp.getLink().getPpc())) {
                            reply = idx;
                        }
                    }
                }
            } else {
                for (int idx=0;idx<3;idx++) {
                    if (markedOp[idx] != null) {
                        if (markedOp[idx] == tOp) {
                            reply = idx;
                             
                        } else if ((match==true) && (markedOp[idx].getPpc() == tOp.getPpc())) {
                            reply = idx;
                        }
                    }
                }
            }
        }
        return reply;
    }

    @Override
    public void mouseMoved( MouseEvent e) {
        int yroff,xroff;
        String reply;
        Object btn = null;
        
        
        yroff = e.getY()/fmHeight;
        yroff += yloc;
        xroff = e.getX()/fmWidth;
        xroff += xloc;
        
        reply =  toolTipValue(getOpFromXY(xroff,yroff),xroff,yroff,e);

        // A null tip from toolTipValue hides the window, so moving off data clears it.
        if (reply == null) {
            toolTip.setVisible(false);
        } else {
            positionToolTip(reply,xroff,yroff,e);
        }
    }

    @Override
    public void mousePressed( MouseEvent e) {
        int mbtn;
        int yroff,xroff;
        
        mbtn = e.getButton();
        yroff = e.getY()/fmHeight;
        yroff += yloc;
        xroff = e.getX()/fmWidth;
        xroff += xloc;
        
        if (mbtn == MouseEvent.BUTTON1) {
            if (e.getClickCount() == 1) {
                mouseOp = getOpFromXY(xroff,yroff);
                if (mouseOp != null) {
                }
                this.repaint();
            } else if (e.getClickCount() == 2) {
                // A double click places the currently selected global marker on the op under the
                // pointer. A click on empty space stores null, which clears that marker.
                int markedSel = overlord.getOverLord().getMarkedSel();
                // OK, we will actually set a marker here
                mouseOp = null;
                // The menu actions exist only on the mA canvas; on mB these arrays are null. They
                // are enabled only when the slot was empty, so re-marking a used slot leaves them
                // as they are.
                if ((dpType==1) && (markedOp[markedSel] == null)) {
                    markRemoveAction[markedSel].setEnabled(true);
                    gotoMarkedAction[markedSel].setEnabled(true);
                    gotoDefaultMarkedAction.setEnabled(true);
                    markRemoveAllAction.setEnabled(true);
                }
                markedOp[markedSel] = getOpFromXY(xroff,yroff);
                
                // We get the target op from the link if we are doing mB
                if ((dpType==2) && (markedOp[markedSel] != null)) markedOp[markedSel] = markedOp[markedSel].getLink();
                this.repaint();
                // The other canvas gets the marker through syncCanvas, which does not call back
                // here, so the sync does not loop.
                if (dpType==1) {
                    overlord.getCanvasB().syncCanvas(markedSel,markedOp[markedSel]);
                } else {
                    overlord.getCanvasA().syncCanvas(markedSel,markedOp[markedSel]);
                }
                overlord.getOverLord().syncViews(overlord,markedSel,markedOp[markedSel]);
            }
        }
    }

    @Override
    public void mouseReleased( MouseEvent e) {
        
        // unused override
    }

    /**
     * handle mouse wheel movements
     * 
     * @param mwe 
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent mwe) {
        int ndir;
        boolean cntl = false;
        boolean alt = false;
        
        // A positive rotation scrolls down and a negative or zero one scrolls up. Ctrl and Alt are
        // passed through unchanged.
        ndir = mwe.getWheelRotation();
        if (mwe.isControlDown()) cntl = true;
        if (mwe.isAltDown()) alt = true;
        if (ndir > 0) {
            overlord.verticalMovement(false,false,cntl,alt);
        } else {
            overlord.verticalMovement(true,false,cntl,alt);
        }
    }
    
    /**
     * This should really return a vector with the information, however, I am 
     * not sufficiently at ease at this point to do this, so this puts the
     * whole thing into an HTML string which overloads this class.
     * @param pl op to evaluate
     * @param bTime base time
     * @param derivedUnit this is "core"  unit determined by pl display type
     * @return HTML string of other events that have happened
     * to ops this cycle.
     */
    public String otherEvents(Ops pl, int bTime, int derivedUnit) {
        ArrayList<Integer> times = pl.getTimes();
        ArrayList<Integer> evs = pl.getEvents();
        int i,ele,fele;
        String reply = "";

        // times and evs are parallel lists. fele is the first index whose time equals bTime. If
        // bTime never occurs, the reply stays "". derivedUnit indexes crucialEvents as 0
        // completion, 1 dispatch, 2 fetch, 3 finish, 4 issue.
        fele = -1;
        // get first of instance
        for (i=0;i<times.size();i++) {
            // times.get(i) is unboxed against the int bTime, so this compares values, not Integer
            // identity.
            if (times.get(i) == bTime) {
               fele = i;
               break;
            }
        }
        // No instance?? 
        if (fele >= 0) {
            switch (derivedUnit) {
                case 0:     // Completion
                    for (i=fele;i<times.size();i++) {
                        if (times.get(i) == bTime) {
                            // Events at bTime are listed except the stage's own crucial event.
                            // Every later event is listed with no stopping point.
                            if (evs.get(i)!=crucialEvents[derivedUnit]) {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        } else {
                            reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                    times.get(i)+"  "+ model.EventDescription(evs.get(i));
                        }
                    }
                    break;
                        
                case 1:     // Dispatch
                    for (i=fele;i<times.size();i++) {
                        if (times.get(i) == bTime) {
                            if (evs.get(i)!=crucialEvents[derivedUnit]) {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                times.get(i)+"  "+model.EventDescription(evs.get(i));
                            }
                        } else {
                            // Dispatch lists later events up to and including the first issue
                            // event (crucialEvents[4]).
                            if (evs.get(i)== crucialEvents[4]) {
                                // Issue?
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                times.get(i)+"  "+model.EventDescription(evs.get(i));
                                break;
                            } else {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                     times.get(i)+"  "+model.EventDescription(evs.get(i));
                            }
                        }
                    }
                    break;
                        
                case 2:     // Fetch
                    // Get the previous cycles for this one
                    for (i=0;i<fele;i++) {
                        reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                times.get(i)+"  "+model.EventDescription(evs.get(i));
                    }
                    if (fele > 0) {
                        reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;****"; 
                    }
                    // Current cycle
                    for (i=fele;i<times.size();i++) {
                        if (times.get(i) == bTime) {
                            if (evs.get(i)!=crucialEvents[derivedUnit]) {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                   times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        } else {
                            // Fetch stops after the first later dispatch event (crucialEvents[1]).
                            if (evs.get(i)== crucialEvents[1]) {
                                // Dispatch?
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                    times.get(i)+"  "+ model.EventDescription(evs.get(i));
                                break;
                            } else {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                   times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        }
                    }
                    break;
                        
                case 3:     // Finish
                    // Get the current cycle, until one DOES NOT match
                    for (i=fele;i<times.size();i++) {
                        if (times.get(i) == bTime) {
                            if (evs.get(i)!=crucialEvents[derivedUnit]) {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                     times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        } else {
                            // Finish stops after the first later completion event
                            // (crucialEvents[0]).
                            if (evs.get(i)== crucialEvents[0]) {
                                // Completion?
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                     times.get(i)+"  "+ model.EventDescription(evs.get(i));
                                break;
                            } else {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                    times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        }
                    }
                    break;
                        
                case 4:    // Issue
                    // Get the current cycle, until one DOES NOT match
                    // Stop at "Issue" or "Finish"
                    for (i=fele;i<times.size();i++) {
                        if (times.get(i) == bTime) {
                            if (evs.get(i)!=crucialEvents[derivedUnit]) {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                     times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        } else {
                            // Issue stops at the next issue or finish event, whichever comes
                            // first, including it.
                            if ((evs.get(i)== crucialEvents[4]) ||
                                    (evs.get(i)== crucialEvents[3])) {
                                // Issue or Finish?
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                     times.get(i)+"  "+ model.EventDescription(evs.get(i));
                                break;
                            } else {
                                reply += "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
                                    times.get(i)+"  "+ model.EventDescription(evs.get(i));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return reply;
    }

    /** 
     * This is used to draw to the screen
     * @param g 
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        // The order matters: setup clears the background and sets metrics and yloc, the grid goes
        // under the crosshairs, and the op text is drawn on top.
        paint_setup(g);
        paint_drawgrid(g);
        if (crosshairs) paint_drawCrosshairs(g);
        paint_scrollData(g);
    }

    /**
     * This draws the crosshairs
     * @param g
     */
    public void paint_drawCrosshairs(Graphics g) {
        int x,y;
        Graphics2D g2 = (Graphics2D) g;
        // The stroke is saved and restored so later drawing keeps the previous stroke.
        g2.getStroke();
        BasicStroke dStroke = new BasicStroke(2.0f);
        Stroke saved = g2.getStroke();
        g2.setStroke(dStroke);
                        
        
        for (int i=0;i<3;i++) {
            if (chairs[i] == true) {
                g.setColor(overlord.getOverLord().getColor(i));
                // xloc is never changed in this class and stays 0, so x is the stored column times
                // fmWidth.
                x = (cross_x[i]-xloc)*fmWidth;
                y = (cross_y[i]-yloc)*fmHeight;
                g.drawLine(x, 0, x, canvasHeight);
                g.drawLine(0, y, canvasWidth, y);
            }
        }
        g2.setStroke(saved);
    }
    
    /**
     * This draws the grid
     * @param g
     */
    public void paint_drawgrid(Graphics g) {
        int bpos;
        Graphics2D g2 = (Graphics2D) g;
        Stroke saved = g2.getStroke();
        BasicStroke solid = new BasicStroke(3.0f);
        BasicStroke mbreak = new BasicStroke(1.0f,
                 BasicStroke.CAP_BUTT, 
                 BasicStroke.JOIN_BEVEL, 0, 
                new float[]{9}, 0);

        
        // topTime is the time at the top visible row. Dotted lines go at times ending in 5, thin
        // solid lines at times ending in 0, and 3 px lines at multiples of 100. For example,
        // topTime=123 gives row offsets 2 (125), 7 (130) and 77 (200). When topTime is already a
        // multiple of 10 or 100, the first line of that kind comes a full step later, not at
        // offset 0.
        int topTime = ymin+yloc;
        int tmp = topTime % 10;
        int lineRow = topTime+5-tmp;
        int firstTen = topTime+10-tmp;
        // find 100 divisor before adding start point
        tmp = topTime % 100;
        int firstHundred = topTime+100-tmp;
        // add start point with a little cushion
        lineRow = lineRow -(ymin+yloc);
        
        // draw light medium lines dotted
        g.setColor(Color.lightGray);
        // Each loop stops at rows, the visible row count, and steps 10 or 100 rows. bpos is the
        // pixel top of that row offset.
        while(lineRow < rows) {
            bpos = lineRow*fmHeight;
            Line2D l = new Line2D.Double(0,bpos,canvasWidth,bpos);
            g2.setStroke(mbreak);
            g2.draw(l);
            lineRow += 10;
        }
        // Restoring the saved stroke before setting the heavy one keeps the dotted dash pattern
        // from carrying over.
        g2.setStroke(saved);
        g2.setStroke(solid);
        // draw "medium" heavy lines first
        lineRow = firstHundred -(ymin+yloc);
        while(lineRow < rows) {
            bpos = lineRow*fmHeight;
            g.drawLine(0, bpos, canvasWidth, bpos);
            lineRow += 100;
        }
        g2.setStroke(saved);
        // draw horizontal medium dark lines
        lineRow = firstTen -(ymin+yloc);
        while(lineRow < rows) {
            bpos = lineRow*fmHeight;
            g.drawLine(0, bpos, canvasWidth, bpos);
            lineRow += 10;
        }
        g2.setStroke(solid);
        // draw vertical heavy line separators
        g.setColor(Color.black);
        // after "op"
        bpos = 9*fmWidth+(fmWidth>>1);
        g.drawLine(bpos, 0, bpos, canvasHeight);
        // after "fetch"
        bpos = 18*fmWidth+(fmWidth>>1);
        g.drawLine(bpos, 0, bpos, canvasHeight);
        // after "dispatch"
        bpos = 29*fmWidth+(fmWidth>>1);
        g.drawLine(bpos, 0, bpos, canvasHeight);
        // after "issue"
        bpos = 40*fmWidth+(fmWidth>>1);
        g.drawLine(bpos, 0, bpos, canvasHeight);
        // after "complete"
        bpos = 49*fmWidth+(fmWidth>>1);
        g.drawLine(bpos, 0, bpos, canvasHeight);
        
        g2.setStroke(saved);
        // draw some semi-heavy line separators
        g.setColor(Color.lightGray);
        // after "forwarding"
        bpos = 23*fmWidth;
        g.drawLine(bpos, 0, bpos, canvasHeight);
        // after "movement"
        bpos = 27*fmWidth;
        g.drawLine(bpos, 0, bpos, canvasHeight);       
    }
    
    /** 
     * This is used to scroll forward in the time window.
     * @param g
     */
    public void paint_scrollData(Graphics g) {
        Object btn = null;
        int j3,j4,idx,m;
        String s;
        Ops sOps;
        
        // Screen row j shows basis row j+yloc, whose time is j3+ymin. The five buckets start at
        // columns 1, 10, 19, 30 and 41, matching getOpFromXY and the separators in paint_drawgrid.
        // Text is drawn on baseline (j+1)*fmHeight. The highlight box is shifted 2 px left and 3
        // px down so it sits behind the glyph.
        for (int j=0;j<rows;j++) {
            j3 = j + yloc;
            if (j3 < basis.size()) {
                for (int j2=0;j2<5;j2++) {
                    if (j2 == 0) {
                        j4 = 1;
                        for (idx=0;idx<basis.get(j3).get(j2).size();idx++) {
                            sOps = basis.get(j3).get(j2).get(idx);
                            if (sOps != null) {
                                s = getInsType(sOps);
                                // Buckets 0, 1 and 4 pass store=true, so a store op sharing its
                                // Ppc object with a marked op is highlighted too. Buckets 2 and 3
                                // match only the identical op.
                                m = mouseMarkedOp(sOps,(dpType==2),true);
                                if (m >= 0) {
                                     
                                     // highlight background of marked op
                                     g.setColor(overlord.getOverLord().getColor(m));
                                     g.fillRect(((j4+idx)*fmWidth)-2, (j*fmHeight)+3,
                                             fmWidth, fmHeight);
                                     
                                     g.setColor(Color.white);
                                     g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                } else {
                                    g.setColor(overlord.getOverLord().getColor(sOps.getThread()));
                                    g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                }
                                
                            }
                        }
                    } else if (j2 == 1) {
                        j4 = 10;
                        for (idx=0;idx<basis.get(j3).get(j2).size();idx++) {
                            sOps = basis.get(j3).get(j2).get(idx);
                            if (sOps != null) {
                                // The quad lookup uses the time one past this row (j3+ymin+1), not
                                // j3+ymin.
                                s = getQuad(sOps,j3+ymin+1);
                                m = mouseMarkedOp(sOps,(dpType==2),true);
                                if (m >= 0) {
                                     
                                     // highlight background of marked op
                                     g.setColor(overlord.getOverLord().getColor(m));
                                     g.fillRect(((j4+idx)*fmWidth)-2, (j*fmHeight)+3,
                                             fmWidth, fmHeight);
                                     
                                     g.setColor(Color.white);
                                     g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                } else {
                                    g.setColor(overlord.getOverLord().getColor(sOps.getThread()));
                                    g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                }
                            }
                        }
                    } else if (j2 == 2) {
                        j4 = 19; 
                        for (idx=0;idx<basis.get(j3).get(j2).size();idx++) {
                            sOps = basis.get(j3).get(j2).get(idx);
                            if (sOps != null) {
                                // Like getQuad above, the unit is looked up one step past this
                                // row's time.
                                s = getUnit(sOps,j3+ymin+1,false);
                                m = mouseMarkedOp(sOps,(dpType==2),false);
                                if (m >= 0) {
                                     
                                     // highlight background of marked op
                                     g.setColor(overlord.getOverLord().getColor(m));
                                     g.fillRect(((j4+idx)*fmWidth)-2, (j*fmHeight)+3,
                                             fmWidth, fmHeight);
                                     
                                     g.setColor(Color.white);
                                     // An op whose last crucialEvents[4] time is not this row's
                                     // time is shown as "X" instead of its unit.
                                     if (sOps.findCrucialLast(crucialEvents[4]) != (j3+ymin)) s = "X";
                                     g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                } else {
                                    g.setColor(overlord.getOverLord().getColor(sOps.getThread()));
                                    if (sOps.findCrucialLast(crucialEvents[4]) != (j3+ymin)) s = "X";
                                    g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                }
                            }
                        }
                    } else if (j2 == 3) {
                        j4 = 30;
                        for (idx=0;idx<basis.get(j3).get(j2).size();idx++) {
                            sOps = basis.get(j3).get(j2).get(idx);
                            if (sOps != null) {
                                // Raw mode: the op's position within the bucket (idx) is itself
                                // the value shown, so the first entry reads "0", the second "1",
                                // and so on. Positions 8 and 9 read "C" and "B", and 10 and up
                                // read "?".
                                s = getUnit(sOps,idx,true);
                                m = mouseMarkedOp(sOps,(dpType==2),false);
                                if (m >= 0) {
                                     
                                     // highlight background of marked op
                                     g.setColor(overlord.getOverLord().getColor(m));
                                     g.fillRect(((j4+idx)*fmWidth)-2, (j*fmHeight)+3,
                                             fmWidth, fmHeight);
                                     
                                     g.setColor(Color.white);
                                     g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                } else {
                                    g.setColor(overlord.getOverLord().getColor(sOps.getThread()));
                                    g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                }
                            }
                        }
                    } else if (j2 == 4) {
                        j4 = 41;
                        for (idx=0;idx<basis.get(j3).get(j2).size();idx++) {
                            sOps = basis.get(j3).get(j2).get(idx);
                            if (sOps != null) {
                                s = getInsType(sOps);
                                m = mouseMarkedOp(sOps,(dpType==2),true);
                                if (m >= 0) {
                                     
                                     // highlight background of marked op
                                     g.setColor(overlord.getOverLord().getColor(m));
                                     g.fillRect(((j4+idx)*fmWidth)-2, (j*fmHeight)+3,
                                             fmWidth, fmHeight);
                                     
                                     g.setColor(Color.white);
                                     g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                } else {
                                    g.setColor(overlord.getOverLord().getColor(sOps.getThread()));
                                    g.drawString(s,(j4+idx)*fmWidth,(j+1)*fmHeight);
                                }
                                
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * This draws the marked ops, if any, on the canvases
     * @param g
     */
    public void paint_drawMarkedOps(Graphics g) {
        
    }
    
    /**
     * This does painting book keeping - could be done better...
     * @param g 
     */
    public void paint_setup(Graphics g) {
        int hgt, wd;
        
        // Breathe
        hgt = this.getHeight();
        wd = this.getWidth();
        // Resetting fmHeight on a resize makes the next line recompute all metrics before anything
        // is drawn.
        if ((wd != canvasWidth) || (hgt != canvasHeight)) {
            fmHeight = 0;
            canvasWidth = wd;
            canvasHeight = hgt;
        }
        g.setColor(Color.white);
        g.fillRect(0,0,wd,hgt);
        
        if (fmHeight == 0) calcFontMetrics(g);
        // yloc is only refreshed here, so paint_setup must run before the grid, crosshairs and
        // data are drawn.
        yloc = vsb.getValue();
    }
    
    /**
     * Method used to set Tool Tip window's position and content, given the
     * mouse event that triggered it.
     */
    public void positionToolTip(String reply, int xr, int yr, MouseEvent ev) {
        // Pixels left below the pointer when the tip is shown beneath it.
        final int CURSOR_HEIGHT = 15; // Number of pixels tall to make room for cursor. 
       
        Point mouseLoc, tooltipLocation = new Point(xr,yr);
        int yd,xd;
        // These locals hold screen coordinates and shadow the scroll fields of the same names.
        int xloc;
        int yloc;
        int hgt;
        Dimension screenSize;
      
        // Put the tooltip content in the label.
        label.setText(reply);
      
        // Ask the window to resize itself to the preferred size of its content.
        toolTip.pack();
      
        // Show the tool tip window.
        toolTip.setVisible(true);
      
        // Find out where the mouse pointer currently is.
        mouseLoc = ev.getPoint();
        
        // Use screen coordinates of the mouse pointer so we don't need to care about which component the mouse event originated on.
        tooltipLocation.x = ev.getXOnScreen();
        tooltipLocation.y = ev.getYOnScreen();
        
        // Test to see if the tool tip window would run past the right margin of our screen.  If so, then position the tool tip to the left of the mouse pointer.
        screenSize = overlord.getOverLord().getScreenSize();
        xd = 0;
        yd = 0;
       
        // The tip flips to the left of the pointer when it would reach the right edge, and below
        // it when it would reach the top. For example, x=1900 with a 200 px tip on a 1920 px
        // screen places it at 1695.
        if ((tooltipLocation.x + toolTip.getWidth() + 5) >= screenSize.getWidth()) 
            xd = 1;  // Rare case

        // Test to see if the tool tip window would run past the top of our screen.  If so, then position the tool tip below the mouse pointer.
        if ((tooltipLocation.y - toolTip.getHeight() - 5) <= 0) 
            yd = 1;

        // set toolTip position relative to mouse position
        xloc = xd==1? tooltipLocation.x-toolTip.getWidth() - 5 : tooltipLocation.x+5;
        yloc = yd==1? tooltipLocation.y+CURSOR_HEIGHT : tooltipLocation.y-toolTip.getHeight() - 5;
        toolTip.setLocation(xloc, yloc);
    }

    /**
     * This is used to get the resource tracker information for this current
     * time. This is mainly useful if this display is made to use a vector
     * for EACH operation in EACH thread.
     * @param i - index into vector
     * @return String
     */
    public String resourceTip(int i) {
        String reply = null;
        
        // i is a row offset and the heading shows time i+ymin. Past the end of resourceBasis the
        // result is null, so no tip appears. The total sums the whole array, but each array must
        // hold at least 8 entries for the T0-T7 cells.
        if (i < resourceBasis.size()) {
            Resource rs = resourceBasis.get(i);
            
            reply = String.format("Time %d:", i+ymin);
            reply += "<br>*** These are NOT necessarily accurate!";
            reply += "<br>Wouldn't it be nice to have this data? ***";
            reply += "<table border=\"1\"><tr><td>Resource</td><td>Total</td>" +
                    "<td>T0</td><td>T1</td><td>T2</td><td>T3</td>" +
                    "<td>T4</td><td>T5</td><td>T6</td><td>T7</td></tr>";
            
            // Entries for array 0
            int[] j = rs.getEat();
            int tot0 = 0;
            for (int j1=0;j1<j.length;j1++) tot0 += j[j1]; 
            reply += "<tr><td>EAT</td><td>"+ tot0+"</td>";
            reply += "<td>"+j[0]+"</td><td>"+j[1]+"</td><td>"+j[2]+"</td><td>"+j[3]+"</td>";
            reply += "<td>"+j[4]+"</td><td>"+j[5]+"</td><td>"+j[6]+"</td><td>"+j[7]+"</td>";
            reply += "</tr>";
            
            // Entries for array 1
            j = rs.getIbuf();
            tot0 = 0;
            for (int j1=0;j1<j.length;j1++) tot0 += j[j1];
            
            reply += "<tr><td>IBUF</td><td>"+ tot0+"</td>";
            reply += "<td>"+j[0]+"</td><td>"+j[1]+"</td><td>"+j[2]+"</td><td>"+j[3]+"</td>";
            reply += "<td>"+j[4]+"</td><td>"+j[5]+"</td><td>"+j[6]+"</td><td>"+j[7]+"</td>";
            reply += "</tr>";
            
            // Entries for array 2
            j = rs.getRltag();
            tot0 = 0;
            for (int j1=0;j1<j.length;j1++) tot0 += j[j1];
            
            reply += "<tr><td>RLTAG</td><td>"+ tot0+"</td>";
            reply += "<td>"+j[0]+"</td><td>"+j[1]+"</td><td>"+j[2]+"</td><td>"+j[3]+"</td>";
            reply += "<td>"+j[4]+"</td><td>"+j[5]+"</td><td>"+j[6]+"</td><td>"+j[7]+"</td>";
            reply += "</tr>";
        }
        return reply;
    }
    
    /**
     * This is used when an individual crosshair is to be removed from the
     * display.
     * @param num
     * @param set 
     */
    public void setChair(int num,boolean set) {

        // set is ignored, and the crosshair is always removed.
        chairs[num] = false;
        popupCrossHairRemoveAction[num].setEnabled(false);
        popupGotoXhairsAction[num].setEnabled(false);
        // statusHairs appends to message, so it is cleared first.
        message = "";
        statusHairs();
    }
    
    /**
     * This is used to set crosshair selected setting
     * @param s - crosshair number to set
     * @param b - selected? 
     */
    public void setCrosshairSel(int s, boolean b) {
        // The literal is the value of Action.SELECTED_KEY. It moves the popup radio selection to
        // crosshair s.
        popupCrossHairAction[s].putValue("SwingSelectedKey",b);  
    }

    /**
     * This is used to set the selected crosshair
     * @param s - crosshair number to set
     * @param b - selected?
     */
    public void setHairSel(int s, boolean b) {
        hairSel = s;
        message = "";
        // Only with b set are both canvases' popup radio buttons updated. The popup actions pass
        // false so that the popup's own radio group handles it.
        if (b) {
              overlord.getCanvasA().setCrosshairSel(s,true);
              overlord.getCanvasB().setCrosshairSel(s,true);
          }
        statusHairs();
    }
    
    /**
     * This sets up the PopupMenu and MainMenu
     */
    public void setupActionTable() {

        // Keys and menu bar menus are set up only for mA. Ctrl and Alt variants of Up and Down map
        // to the same action, which reads the modifiers itself.
        if (dpType==1) {

            DownAction downAction = new DownAction("Down",null,overlord);
            this.getInputMap().put(KeyStroke.getKeyStroke("DOWN"),"doDownAction");
            this.getInputMap().put(KeyStroke.getKeyStroke("control DOWN"),"doDownAction");
            this.getInputMap().put(KeyStroke.getKeyStroke("alt DOWN"),"doDownAction");
            this.getActionMap().put("doDownAction",downAction);

            PgDownAction pgDownAction = new PgDownAction("PGDN",null,overlord);
            this.getInputMap().put(KeyStroke.getKeyStroke("PAGE_DOWN"),"doPgDownAction");
            this.getActionMap().put("doPgDownAction",pgDownAction);

            PgUpAction pgUpAction = new PgUpAction("PGUP",null,overlord);
            this.getInputMap().put(KeyStroke.getKeyStroke("PAGE_UP"),"doPgUpAction");
            this.getActionMap().put("doPgUpAction",pgUpAction);

            UpAction upAction = new UpAction("Up",null,overlord);
            this.getInputMap().put(KeyStroke.getKeyStroke("UP"),"doUpAction");
            this.getInputMap().put(KeyStroke.getKeyStroke("control UP"),"doUpAction");
            this.getInputMap().put(KeyStroke.getKeyStroke("alt UP"),"doUpAction");
            this.getActionMap().put("doUpAction",upAction); 


             // Make the menu items
            crossHairAction[0] = new CrossHairAction("Set Crosshairs 1 active",
                    null,
                    "crosshairs 1 will be set on middle mouse click",KeyStroke.getKeyStroke(KeyEvent.VK_1,
                    InputEvent.CTRL_MASK),true, overlord, 0, null);
            this.getInputMap().put(KeyStroke.getKeyStroke("control 1"),"doX0Action");
            this.getActionMap().put("doX0Action",crossHairAction[0]);
            
            crossHairAction[1] = new CrossHairAction("Set Crosshairs 2 active",
                    null,
                    "crosshairs 2 will be set on middle mouse click",KeyStroke.getKeyStroke(KeyEvent.VK_2,
                    InputEvent.CTRL_MASK),false, overlord, 1, null);
            this.getInputMap().put(KeyStroke.getKeyStroke("control 2"),"doX1Action");
            this.getActionMap().put("doX1Action",crossHairAction[1]);
            
            crossHairAction[2] = new CrossHairAction("Set Crosshairs 3 active",
                    null,
                    "crosshairs 3 will be set on middle mouse click",KeyStroke.getKeyStroke(KeyEvent.VK_3,
                    InputEvent.CTRL_MASK),false, overlord, 2, null);
            this.getInputMap().put(KeyStroke.getKeyStroke("control 3"),"doX2Action");
            this.getActionMap().put("doX2Action",crossHairAction[2]);
                    
            markAction[0] = new MarkAction("Use marker 1",null,
                    "marker 1 will be used as current marker",
                    KeyStroke.getKeyStroke(KeyEvent.VK_1,InputEvent.SHIFT_MASK),
                    true,overlord,0, null);

            markAction[1] = new MarkAction("Use marker 2",null,
                    "marker 2 will be used as current marker",
                    KeyStroke.getKeyStroke(KeyEvent.VK_2,InputEvent.SHIFT_MASK),
                    true,overlord,1, null);

            markAction[2] = new MarkAction("Use marker 3",null,
                    "marker 3 will be used as current marker",
                    KeyStroke.getKeyStroke(KeyEvent.VK_3,InputEvent.SHIFT_MASK),
                    true,overlord,2, null);
            markRemoveAllAction = new MarkRemoveAction("Clear all markers",null,
                    "remove all markers from display",null,true,overlord,-1, null);

            markRemoveAction[0] = new MarkRemoveAction("Clear marker 1",null,
                    "remove marker 1 from display",null,true,overlord,0, null);

            markRemoveAction[1] = new MarkRemoveAction("Clear marker 2",null,
                    "remove marker 2 from display",null,true,overlord,1, null);
            
            markRemoveAction[2] = new MarkRemoveAction("Clear marker 3",null,
                    "remove marker 3 from display",null,true,overlord,2, null);

            // Add objects to main menu bar
            markMenu = new JMenu("Markers");
            JMenuItem jmenu;
            ButtonGroup group = new ButtonGroup();
            for (int i=0;i<3;i++) { 
                jmenu = new JRadioButtonMenuItem(markAction[i]);
                if (overlord.getOverLord().getMarkedSel() == i) jmenu.setSelected(true);
                group.add(jmenu);
                markMenu.add(jmenu);
            }
            markMenu.addSeparator();
            jmenu = new JMenuItem(markRemoveAllAction);
            markMenu.add(jmenu);
            jmenu = new JMenuItem(markRemoveAction[0]);
            markMenu.add(jmenu);
            jmenu = new JMenuItem(markRemoveAction[1]);
            markMenu.add(jmenu);
            jmenu = new JMenuItem(markRemoveAction[2]);
            markMenu.add(jmenu);

            // A marker index of -1 follows the current selection each time it runs.
            gotoDefaultMarkedAction = new GotoAction("Goto active marked op",
                            null,
                            "align display to contain active marked op",
                            null,overlord,0,-1
                            ,null);
            
            gotoMarkedAction[0] = new GotoAction("Goto marked op 1",
                            null,
                            "align display to contain marked op 1",
                            null,overlord,0,0,null);
            
            gotoMarkedAction[1] = new GotoAction("Goto marked op 2",
                            null,
                            "align display to contain marked op 2",
                            null,overlord,0,1,null);
            
            gotoMarkedAction[2] = new GotoAction("Goto marked op 3",
                            null,
                            "align display to contain marked op 3",
                            null,overlord,0,2,null);
            
            gotoMenu = new JMenu("Goto");
            jmenu = new JMenuItem(gotoDefaultMarkedAction);
            gotoMenu.add(jmenu);
            jmenu = new JMenuItem(gotoMarkedAction[0]);
            gotoMenu.add(jmenu);
            jmenu = new JMenuItem(gotoMarkedAction[1]);
            gotoMenu.add(jmenu);
            jmenu = new JMenuItem(gotoMarkedAction[2]);
            gotoMenu.add(jmenu);
            setupMenu();
        }
        
        
        
        // Create a popup
        
        JMenu jmenu = new JMenu("Markers");
        popupCrossHairAction[0] = new CrossHairAction("Set Crosshairs 1 active",
                null,
                "crosshairs 1 will be set on middle mouse click",
                KeyStroke.getKeyStroke(KeyEvent.VK_1,InputEvent.CTRL_MASK),
                true,overlord,0, popup);
        
        popupCrossHairRemoveAction[0] = new CrossHairRemoveAction("Clear Crosshairs 1",
                null,
                "remove crosshairs 1 from display",
                null,true,overlord,0, popup);
        
        popupCrossHairAction[1] = new CrossHairAction("Set Crosshairs 2 active",
                null,
                "crosshairs 2 will be set on middle mouse click",
                KeyStroke.getKeyStroke(KeyEvent.VK_2,InputEvent.CTRL_MASK),
                false,overlord,1, popup);
        
        popupCrossHairRemoveAction[1] = new CrossHairRemoveAction("Clear Crosshairs 2",
                null,
                "remove crosshairs 2 from display",
                null,true,overlord,1, popup);
        
        popupCrossHairAction[2] = new CrossHairAction("Set Crosshairs 3 active",
                null,
                "crosshairs 3 will be set on middle mouse click",
                KeyStroke.getKeyStroke(KeyEvent.VK_3,InputEvent.CTRL_MASK),
                false,overlord,2,popup);
        
        popupCrossHairRemoveAction[2] = new CrossHairRemoveAction("Clear Crosshairs 3",
                null,
                "remove crosshairs 3 from display",
                null,true,overlord,2,popup);
        popup.add(jmenu);
        
        ButtonGroup group = new ButtonGroup();
        
        // Add objects to popup menu
        JRadioButtonMenuItem jrmenu = new JRadioButtonMenuItem(popupCrossHairAction[0]);
        // Crosshair 1 starts selected, matching hairSel=0.
        jrmenu.setSelected(true);
        group.add(jrmenu);
        jmenu.add(jrmenu);
        
        jrmenu = new JRadioButtonMenuItem(popupCrossHairAction[1]);
        group.add(jrmenu);
        jmenu.add(jrmenu);
        
        jrmenu = new JRadioButtonMenuItem(popupCrossHairAction[2]);
        group.add(jrmenu);
        jmenu.add(jrmenu);
        
        jmenu.addSeparator();
        
        jmenu.add(new JMenuItem(popupCrossHairRemoveAction[0]));
        jmenu.add(new JMenuItem(popupCrossHairRemoveAction[1]));
        jmenu.add(new JMenuItem(popupCrossHairRemoveAction[2]));
        
        jmenu = new JMenu("Goto");
        // Category 1 goto actions align on crosshairs; category 0 align on markers.
        popupGotoXhairsAction[0] = new GotoAction("Goto crosshair marker 1",
                            null,
                            "align display to contain crosshair marker 1",
                            null,overlord,1,0,popup);
        
        popupGotoXhairsAction[1] = new GotoAction("Goto crosshair marker 2",
                            null,
                            "align display to contain crosshair marker 2",
                            null,overlord,1,1, popup);
            
        popupGotoXhairsAction[2] = new GotoAction("Goto crosshair marker 3",
                            null,
                            "align display to contain crosshair marker 3",
                            null,overlord,1,2, popup);
        popup.add(jmenu);
        
        jmenu.add(new JMenuItem(popupGotoXhairsAction[0]));
        jmenu.add(new JMenuItem(popupGotoXhairsAction[1]));
        jmenu.add(new JMenuItem(popupGotoXhairsAction[2]));
    }
    
    /**
     * This sets up the menu items in the menu bar
     */
    public void setupMenu() {

        // Menus are added in order, Markers then Goto then exit, which sets their order on the
        // menu bar.
        overlord.getOverLord().getGlobalMenuBar().add(markMenu);
        
        // Action states are derived from markedOp so the menus agree with any markers already
        // present.
        markRemoveAllAction.setEnabled(false);
        for (int i=0;i<3;i++) {
            markAction[i].setEnabled(true);
            // Remember to disable this for inactive ops
            if (markedOp[i] == null) {
                // Disable the active element
                if (i == overlord.getOverLord().getMarkedSel()) {
                    gotoDefaultMarkedAction.setEnabled(false);
                }

                // remove is enabled only when there IS an op
                markRemoveAction[i].setEnabled(false);  
                gotoMarkedAction[i].setEnabled(false);
            } else {
                // Enable the active element
                if (i == overlord.getOverLord().getMarkedSel()) {
                    gotoDefaultMarkedAction.setEnabled(true);
                }
                
                markRemoveAllAction.setEnabled(true);
                markRemoveAction[i].setEnabled(true);
                gotoMarkedAction[i].setEnabled(true);
            }
        }
        
        overlord.getOverLord().getGlobalMenuBar().add(gotoMenu);
        overlord.getOverLord().addExitMenu();
    }
    
    /**
     * This shows the crosshair positions and differences in the status bar
     */
    public void statusHairs() {
        int num = 0;
        String syms,syms2;
        StatusBar sb;
        
        // check to see what is present
        sb = overlord.getOverLord().getStatus();
        if (sb != null) {
            // Show which ones are not selected and their rows
            if (crosshairs) {
                // Lists each placed crosshair, uppercase if selected, then the row difference for
                // each pair i<i2. For example, b at 10 and a selected r at 25 give "b@(10) R@(25)
                // ::: b-R=(15)". The status bar is updated only while crosshairs are on.
                for (int i=0;i<3;i++) {
                    if (chairs[i]) {
                        num++;
                        if (i != hairSel) {
                            message += String.format("%s@(%d) ",getHairSym(i,false),cross_y[i]);
                        } else {
                            message += String.format("%s@(%d) ",getHairSym(i,true),cross_y[i]);
                        }
                    }
                }
                
                // Now show diffs for those not selected (if any)
                if (num > 1) {
                    message += " ::: ";
                    for (int i=0;i<3;i++) {
                        if (chairs[i]) {
                            if (i!= hairSel) {
                                syms = getHairSym(i,false);
                            } else {
                                syms = getHairSym(i,true);
                            }
                            for (int i2=i+1;i2<3;i2++) {
                                if (chairs[i2]) {
                                    if (i2!= hairSel) {
                                        syms2 = getHairSym(i2,false);
                                    } else {
                                        syms2 = getHairSym(i2,true);
                                    }
                                    message += String.format("%s-%s=(%d) ",syms,syms2,(cross_y[i2]-cross_y[i]));
                                }
                            }
                        }
                    }
                }
                sb.setMessage(message);
            }
        }
    }
    
    /**
     * This is used to sync the specfied marker with the other module.
     * @param marker - marker number
     * @param pops - ops reference for this marker
     */
    public void syncCanvas(int marker, Ops pops) {
        // Stores the marker without calling back into the other canvas or the views, so a sync
        // started by the other side ends here. Only mA keeps menu actions to update. When this
        // slot is the globally selected marker, the view is also re-centred on pops.
        markedOp[marker] = pops;
        if (dpType==1) {
            if (markedOp[marker] == null) {
                markRemoveAction[marker].setEnabled(false);
                gotoMarkedAction[marker].setEnabled(false);
                if (marker == overlord.getOverLord().getMarkedSel()) {
                    gotoDefaultMarkedAction.setEnabled(false);
                }
                // Remove-all stays enabled while any slot still holds an op.
                markRemoveAllAction.setEnabled(false);
                for (int i=0;i<3;i++) {
                    if (markedOp[i] != null) 
                        markRemoveAllAction.setEnabled(true);
                }
            } else {
                markRemoveAction[marker].setEnabled(true);
                gotoMarkedAction[marker].setEnabled(true);
                if (marker == overlord.getOverLord().getMarkedSel()) {
                    gotoDefaultMarkedAction.setEnabled(true);
                }
                markRemoveAllAction.setEnabled(true);
            }
        }
        
        // if this is the active set, we need to realign the display
        if (marker == overlord.getOverLord().getMarkedSel()) {
            alignOp(pops);
        }
        this.repaint();
    }
    
    /**
     * I am returning an HTML tip for clarity
     * @param nOps this should not be an Ops but a vector Ops
     * @param xroff x coord to display
     * @param yroff y coord to display
     * @param e mouse event
     * @return reference to string
     */
    public String toolTipValue(Ops nOps, int xroff, int yroff, MouseEvent e) {
        String reply = null;
        String s,s2,s3;
        BBInstance rbb;
        
        s2 = "";
        s3 = "";
        s = null;
        
        // This is the resource replacement rectangle
        if ((resourceBasis != null) && (xroff > 48)) {
            // simulator only
            if (xroff < 60) {
                // resource tracker
                s = resourceTip(yroff);
                if (s != null) {
                    reply = "<html><font size=\"+1\">"+s;
                }
            }
        } else if (nOps != null) {
            // normal stages
            // find instance
            rbb = nOps.getPpc().getInstance();
            if (rbb != null) {
                s2 = String.format("Occurrence %d of BB%d (%x-%x)<br>",rbb.getOccurrence(),
                    rbb.getBB().getNum(),rbb.getBB().getStartAddress(),rbb.getBB().getEndAddress());
            }
            s = String.format("%d:%05d %016x %s",nOps.getThread(),nOps.getSeq(),
                       nOps.getPpc().getIaddr(),nOps.getPpc().getDisasm());
            if (xroff > 29) {
                if (xroff > 40) {
                    if (xroff <= 48) {
                        // The displayed time is yroff+ymin. Unlike the painted labels, there is no
                        // +1 here.
                        s3 = String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; completion at time %d",yroff+ymin);
                        s3 =  s3 + otherEvents(nOps,yroff+ymin,0);
                    }
                } else {
                    s3 = String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; finish at time %d",yroff+ymin);
                    s3 = s3 + otherEvents(nOps,yroff+ymin,3);
                }
            } else if (xroff > 18) {
                s3 = String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; issue at time %d",yroff+ymin);
                s3 = s3 + otherEvents(nOps,yroff+ymin,4);
            } else if (xroff > 9) {
                s3 = String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; dispatch at time %d",yroff+ymin);
                s3 = s3 + otherEvents(nOps,yroff+ymin,1);
            } else if (xroff > 0) {
                s3 = String.format("<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; fetch at time %d",yroff+ymin);
                s3 = s3 + otherEvents(nOps,yroff+ymin,2);
            }
            reply = "<html><font size=\"+1\">"+s2+s+s3;
        }
        return reply;
    }
    
    /**
     * This is used to validate the display
     */
    public void validation() { this.repaint(); }
    
    /**
     * inner classes handling actions
     */
    static class CrossHairAction extends AbstractAction {
        private TimeView boss;
        private int num;
        private JPopupMenu pop;
        
        CrossHairAction(String text, Icon icon, String desc,
                                KeyStroke keyStroke,boolean chk,TimeView tt, int hr, JPopupMenu pm) {
            super(text,icon);
            putValue(SHORT_DESCRIPTION,desc);
            if (keyStroke != null) putValue(ACCELERATOR_KEY,keyStroke);
            putValue(SELECTED_KEY,chk);
            boss = tt;
            num = hr;
            pop = pm;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            
            // popup of menu?
            if (ev.getModifiers() == InputEvent.BUTTON1_MASK) {
                 if (pop == boss.getCanvasA().getPopup()) {
                     boss.getCanvasA().setHairSel(num,false);
                 } else {
                     boss.getCanvasB().setHairSel(num,false);
                 }
            } else {
                boss.getCanvasA().setHairSel(num,true);
                boss.getCanvasB().setHairSel(num,false);
            }
        }       
    }
    
    // used for both the menu and popup menu
    static class CrossHairRemoveAction extends AbstractAction {
        private TimeView boss;
        private int num;
        private JPopupMenu pop;
        
        CrossHairRemoveAction(String text, Icon icon, String desc,
                                KeyStroke keyStroke,boolean chk,TimeView tt, int hr, JPopupMenu pm) {
            super(text,icon);
            putValue(SHORT_DESCRIPTION,desc);
            if (keyStroke != null) putValue(ACCELERATOR_KEY,keyStroke);
            putValue(SELECTED_KEY,chk);
            boss = tt;
            num = hr;
            pop = pm;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            // The target canvas is the one whose popup matches pop. Anything else goes to canvas
            // B.
            if (pop == boss.getCanvasA().getPopup()) {
                boss.getCanvasA().setChair(num,false);
                boss.getCanvasA().repaint();
            } else {
                boss.getCanvasB().setChair(num,false);
                boss.getCanvasB().repaint();
            }
        } 
    }

    // MainMenu
    static class DownAction extends AbstractAction {
        private TimeView boss;
            
        DownAction(String text, Icon icon, TimeView tt) {
            super(text,icon);
            boss = tt;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            // Ctrl is tested before Alt, so with both held the Ctrl movement is used. The first
            // argument is false for downward moves and the second false for single steps, as the
            // Up and page actions pass them.
            if (InputEvent.CTRL_MASK == (ev.getModifiers() & InputEvent.CTRL_MASK)) {
                boss.verticalMovement(false,false,true,false);
            } else if (InputEvent.ALT_MASK == (ev.getModifiers() & InputEvent.ALT_MASK)) {
                boss.verticalMovement(false,false,false,true);
            } else {
                boss.verticalMovement(false,false,false,false);
            }
        }
    }
    
    /**
     * cat 0 aligns both canvases on marker num, and cat 1 aligns both on crosshair num.
     */
    static class GotoAction extends AbstractAction {
        private TimeView boss;
        private int num;
        private int cat;
        private JPopupMenu pop;
        
        GotoAction(String text, Icon icon, String desc,
                                KeyStroke keyStroke, TimeView tt,
                                int rr,
                                int hr, JPopupMenu pm) {
            super(text,icon);
            putValue(SHORT_DESCRIPTION,desc);
            if (keyStroke != null) putValue(ACCELERATOR_KEY,keyStroke);
            boss = tt;
            cat = rr;
            num = hr;
            pop = pm;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            if (cat==0) {
                int m = (num < 0) ? boss.getOverLord().getMarkedSel() : num;
                boss.getCanvasA().alignOp(boss.getCanvasA().getMarkedOp(m));
                boss.getCanvasB().alignOp(boss.getCanvasB().getMarkedOp(m));
            } else if (cat==1) {
                boss.getCanvasA().alignCrossY(num);
                boss.getCanvasB().alignCrossY(num);
            }
        }       
    }
    
    // MainMenu
    static class MarkAction extends AbstractAction {
        private TimeView boss;
        private int num;
        private JPopupMenu pop;
        
        MarkAction(String text, Icon icon, String desc,
                                KeyStroke keyStroke,boolean chk,TimeView tt, int hr, JPopupMenu pm) {
            super(text,icon);
            putValue(SHORT_DESCRIPTION,desc);
            if (keyStroke != null) putValue(ACCELERATOR_KEY,keyStroke);
            putValue(SELECTED_KEY,chk);
            boss = tt;
            num = hr;
            pop = pm;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            // Only changes the global marker selection; existing markers stay where they are.
            boss.getOverLord().setMarkedSel(num);
        }       
    }
    
    // used for both the menu and popup menu
    static class MarkRemoveAction extends AbstractAction {
        private TimeView boss;
        private int num;
        private JPopupMenu pop;
        
        MarkRemoveAction(String text, Icon icon, String desc,
                                KeyStroke keyStroke,boolean chk,TimeView tt, int hr, JPopupMenu pm) {
            super(text,icon);
            putValue(SHORT_DESCRIPTION,desc);
            if (keyStroke != null) putValue(ACCELERATOR_KEY,keyStroke);
            putValue(SELECTED_KEY,chk);
            boss = tt;
            num = hr;
            pop = pm;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            // Clears on both canvases. num -1 clears all markers.
            boss.getCanvasA().clearMark(num);
            boss.getCanvasB().clearMark(num);
        } 
    }
    
    static class PgDownAction extends AbstractAction {
        private TimeView boss;
        
        PgDownAction(String text, Icon icon, TimeView tt) {
            super(text,icon);
            boss = tt;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            boss.verticalMovement(false,true,false,false);
        }       
    }
    
    static class PgUpAction extends AbstractAction {
        private TimeView boss;
            
        PgUpAction(String text, Icon icon, TimeView tt) {
            super(text,icon);
            boss = tt;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            boss.verticalMovement(true,true,false,false);
        }      
    }

    static class UpAction extends AbstractAction {
        private TimeView boss;
        
        UpAction(String text, Icon icon, TimeView tt) {
            super(text,icon);
            boss = tt;
        }
        
        @Override
        public void actionPerformed(ActionEvent ev) {
            if (InputEvent.CTRL_MASK == (ev.getModifiers() & InputEvent.CTRL_MASK)) {
                boss.verticalMovement(true,false,true,false);
            } else if (InputEvent.ALT_MASK == (ev.getModifiers() & InputEvent.ALT_MASK)){
                boss.verticalMovement(true,false,false,true);
            } else {
                boss.verticalMovement(true,false,false,false);
            }
        }      
    }   
}
