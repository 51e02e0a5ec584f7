package gui;
import events.DefUse;
import events.Ops;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.util.List;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.event.MouseInputListener;

import util.LinkList;

public class DrawingCanvas extends JPanel implements MouseInputListener, MouseWheelListener, FocusListener {
    private ScrollView overlord;
    /**
     * fmHeight 0 means the font metrics must be recomputed on the next paint.
     */
    private int fmHeight = 0, fmWidth;
    private String message;
    private Color defaultColor;

    private JWindow toolTip;
    private JLabel label;

    private List<Ops> opList, otherOpList;
    private int[] mapSort, otherMapSort;

    // hsb - horizontal scrollbar
    private JScrollBar hsb;
    private Action[] gotoXhairsAction;
    private Action[] p_gotoXhairsAction;
    private Action[] p_crossHairAction, p_crossHairRemoveAction;

    private Ops[] markedOp = null;

    private List<Ops> depList;
    /**
     * Outlines up to three marked ops, each in the colour for its index, then outlines the found
     * op in black. Each outline is drawn only if its row is on screen.
     */
    public void paint_drawMarkedOps(Graphics g) {
        int y1;
        Ops mop;

        for (int cnt=0; cnt < 3; cnt++) {
            if (markedOp[cnt] != null) {
                // In double height each op takes two screen rows, so yloc is halved to an op
                // index. For example, yloc 10 gives op 5, an op at sorted index 8 gives offset 3,
                // and doubling puts it on row 6.
                y1 = yloc;
                if (overlord.isDoubleHeight())
                    y1 = y1 >> 1;
                if (overlord.isSpeculative())
                    y1 = mapIndexSort(markedOp[cnt].getSpecBoundOpNum()) - y1;
                else
                    y1 = mapIndexSort(markedOp[cnt].getBoundOpNum()) - y1;

                if (overlord.isDoubleHeight())
                    y1 = y1 << 1;
                if (y1 >= 0 && y1 < rows) {
                    g.setColor(overlord.getOverLord().getColor(cnt));
                    if (overlord.isDoubleHeight())
                        g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight*2);
                    else
                        g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight);
                }
            }
        }

        // draw rectangle around found line
        mop = null;
        // Canvas C (dpType 3) never outlines a found op. In unified mode every canvas outlines the
        // active canvas's found op.
        if (dpType < 3) {
            if (overlord.isUnified()) {
                if (overlord.getActive() == this)
                    mop = foundOp;
                else
                    mop = overlord.getActive().getFoundOp();
            } else
                mop = foundOp;
        }
        if (mop != null) {
            y1 = yloc;
            if (overlord.isDoubleHeight())
                y1 = y1 >> 1;
            if (overlord.isSpeculative())
                y1 = mapIndexSort(mop.getSpecBoundOpNum()) - y1;
            else
                y1 = mapIndexSort(mop.getBoundOpNum()) - y1;

            if (overlord.isDoubleHeight())
                y1 = y1 << 1;
            if (y1 >= 0 && y1 < rows) {
                g.setColor(Color.black);
                if (overlord.isDoubleHeight())
                    g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight*2);
                else
                    g.drawRect(0, y1*fmHeight, (cols-1)*fmWidth, fmHeight);
            }
        }
    }

    private int canvasHeight = 0, canvasWidth = 0;
    private int rows, cols, xloc, yloc;

    private boolean showPane, showVsb, drawGridLines, doubleHeight;

    public void paint_setup(Graphics g) {
        int height = getHeight();
        int width = getWidth();
        // A size change resets fmHeight, which forces the metrics and default alignment to be
        // recalculated below.
        if ((width != canvasWidth) || (height != canvasHeight)) {
            fmHeight = 0;
            canvasWidth = width;
            canvasHeight = height;
        }

        // clear drawing area
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);

        doubleHeight = overlord.useDoubleHeight();
        if (dpType == 1) {
            showPane = true;
            showVsb = overlord.useSBa();
            drawGridLines = overlord.useGridLines();
        } else if (dpType == 2) {
            showPane = overlord.showPaneB();
            showVsb = overlord.useSBb();
            drawGridLines = overlord.useGridLines();
        } else if (dpType == 3) {
            showPane = overlord.showPaneC();
            showVsb = overlord.useSBc();
            drawGridLines = false;
        } else
            System.out.format("What's that mean%n");

        // misc setup and set default X and Y alignments
        if (fmHeight == 0 && opList.size() > 0) {
            calcFontMetrics(g);
            if (dpType < 3)
                if (doubleHeight)
                    alignXY(getHbase(), getVbase()>>1, true, false, false, true);
                else
                    alignXY(getHbase(), getVbase(), true, false, false, true);
        } else if (fmHeight == 0)
            fmHeight = 1;

        // These are read after alignXY, so they reflect any realignment done above.
        xloc = getHbase();
        yloc = getVbase();

        // highlight the hsb of the active canvas
        if (dpType < 3 && overlord.getActive() == this)
            hsb.setBackground(Color.lightGray);
        else
            hsb.setBackground(defaultColor);

        if (!overlord.isDetached()) {
            JScrollBar vsb = overlord.getCanvasC().getVsb();
        } else {
            JScrollBar vsb = this.vsb;
        }
    }

    private boolean[] chairs;

    public void positionToolTip(String str, int xo, int yo, MouseEvent me) {
        Point pt = me.getPoint();
        int screen_x;
        boolean xReverse = false, yReverse = false;

        label.setText(str);
        // The window must be packed before its width and height are read for the flip tests below.
        toolTip.pack();
        toolTip.setVisible(true);

        // translate to screen x,y
        pt.x = me.getXOnScreen();
        pt.y = me.getYOnScreen();

        Dimension size = overlord.getOverLord().getScreenSize();

        // if + toolTip.getWidth() > size.getWidth() so it flips
        if (pt.x + toolTip.getWidth() + 5 >= size.getWidth())
            xReverse = true;

        // if - toolTip.getHeight() < 0 it flips y
        if (pt.y - toolTip.getHeight() - 5 <= 0)
            yReverse = true;

        if (xReverse)
            // flip x
            screen_x = pt.x - toolTip.getWidth() - 5;
        else
            screen_x = pt.x + 5;

        if (yReverse)
            // flip y
            pt.y = pt.y + 15;
        else
            pt.y = pt.y - toolTip.getHeight() - 5;

        toolTip.setLocation(screen_x, pt.y);
    }


    private Action crossHairAction[], crossHairRemoveAction[];
    public void printSourceList() {
        Ops op;

        // The list is walked with a cursor, so entry 0 must use viewFirst to restart it.
        for (int i=0; i < srcList.count(); i++) {
            if (i == 0) {
                op = srcList.viewFirst();
                System.out.format("%4d: %d:%05d %016x %s%n", i, op.getThread(), op.getSeq(), op.getPpc().getIaddr(), op.getPpc().getDisasm());
            } else {
                op = srcList.viewNext();
                System.out.format("%4d: %d:%05d %016x %s%n", i, op.getThread(), op.getSeq(), op.getPpc().getIaddr(), op.getPpc().getDisasm());
            }
        }
    }

    private Ops foundOp = null;
    private int foundEvent, foundIndex, foundCount, foundSize;
    private boolean debug = false, showDelta = false;
    private LinkList<Ops> srcList;
    private Ops srcOp;

    /**
     * With raw set, adds every consumer of each definition to depList without duplicates and
     * reports the count. Otherwise, adds the producer of each use and lists it as thread:seq, or
     * as liveIN when it has none. depList is appended to, not cleared.
     */
    public void processDeps(boolean raw) {
        int index;
        String str = "";

        DefUse du;
        List<DefUse> sourceOps = srcOp.getPpc().getDependency().getDeps();
        for (index=0; index < sourceOps.size(); index++) {
            du = sourceOps.get(index);
            if (du.isDef() && raw) {
                du = du.getUse();
                while (du != null) {
                    if (depList.contains(du.getInstr().getOp(0)) == false)
                        depList.add(du.getInstr().getOp(0));
                    du = du.getNext();
                }
            } else if (!du.isDef() && !raw) {
                DefUse rule = du.getUse();
                if (rule != null) {
                    depList.add(rule.getInstr().getOp(0));
                    str = str + String.format("%s: %d:%d   ", du.depName(), rule.getInstr().getOp(0).getThread(), rule.getInstr().getOp(0).getSeq());
                } else {
                    str = str + String.format("%s: liveIN   ", du.depName());
                }
            }
        }
        StatusBar s = overlord.getOverLord().getStatus();
        if (s != null) {
            if (raw) {
                str = String.format("There is %d ops dependent on these results", depList.size());
            }
            s.setMessage(str);
        }
    }

    private int dpType;

    /**
     * Returns 0 when no reference op exists. In a block, the shift is this op's event-0 time minus
     * its link's time.
     */
    public int relTimeShift(int opIndex, boolean inBlock, boolean getActual) {
        int retrn = 0;
        Ops op, refOpa, refOpb;

        op = opList.get(opIndex);
        if (inBlock) {
            int opa = op.getTime(0);

            refOpb = op.getLink();
            if (refOpb != null)
                retrn = opa - refOpb.getTime(0);
        } else {
            if (op != null) {
                if (getActual)
                    op = op.getLink();
            }

            if (op != null) {
                int opa = op.getTime(0);

                refOpa = getRelBlockOp(op, blockDelta, null, 0, getActual);

                if (refOpa != null) {
                    retrn = opa - refOpa.getTime(0);
                }
            }
        }

        return retrn;
    }

    private int a_timeShift = 0, b_timeShift = 0, blockDelta = 1;

    /**
     * Only canvas B switches. Its current list and mapping become the "other" pair, and it takes
     * canvas A's.
     */
    public void restoreOpList() {
        if (overlord.getCanvasB() == this) {
            otherOpList = opList;
            opList = overlord.getCanvasA().getOpList();
            otherMapSort = mapSort;
            mapSort = overlord.getCanvasA().getMapping();
        }
    }

    public void setAts(int a_timeShift) {
        this.a_timeShift = a_timeShift;
    }

    public void setBts(int b_timeShift) {
        this.b_timeShift = b_timeShift;
    }

    private Action deltaAction, p_deltaAction;
    /**
     * b selects the tab-level actions. Only the per-canvas branch clears the chair flag, whatever
     * val is.
     */
    public void setChair(int chair, boolean val, boolean b) {
        if (b) {
            crossHairRemoveAction[chair].setEnabled(val);
            gotoXhairsAction[chair].setEnabled(val);
        } else {
            chairs[chair] = false;
            p_crossHairRemoveAction[chair].setEnabled(val);
            p_gotoXhairsAction[chair].setEnabled(val);
        }
        // The message is cleared so statusHairs reports the hairs instead of a stale message.
        message = "";
        statusHairs();
    }

    public void setDebug(boolean val) {
        this.debug = val;
    }

    public void setDelta(boolean val, boolean b) {
        // This is set before the check below, so this canvas's new value counts toward whether
        // either canvas shows delta.
        this.showDelta = val;
        if (b) {
            if (overlord.getCanvasA().getDelta() || overlord.getCanvasB().getDelta())
                deltaAction.putValue(Action.SELECTED_KEY, true);
            else
                deltaAction.putValue(Action.SELECTED_KEY, false);
        }

        p_deltaAction.putValue(Action.SELECTED_KEY, val);
        repaint();
    }

    /**
     * foundOp must be non-null. The view is aligned to the op's sorted row and to its found
     * event's time at or after 0.
     */
    public void setFoundEvents(int foundIndex, int foundEvent, Ops foundOp, int foundCount, int foundSize) {
        int xloc, yloc2;
        Ops op;

        this.foundOp = foundOp;
        this.foundEvent = foundEvent;
        this.foundIndex = foundIndex;
        this.foundCount = foundCount;
        this.foundSize = foundSize;

        xloc = 0;
        op = foundOp;
        if (overlord.isSpeculative())
            yloc2 = mapIndexSort(op.getSpecBoundOpNum());
        else
            yloc2 = mapIndexSort(op.getBoundOpNum());
        xloc = op.findEventAtAfterTime(foundEvent, 0);
        alignXY(xloc, yloc2, false, true, true, false);
        statusFound();
        repaint();
    }

    private JScrollBar vsb;

    private int hairSel = 0;

    public void setHairSel(int chair, boolean tab) {
        if (tab) {
            crossHairAction[chair].putValue(Action.SELECTED_KEY, true);
        } else {
            // Only the per-canvas path records the selection.
            hairSel = chair;
            p_crossHairAction[chair].putValue(Action.SELECTED_KEY, true);
        }
        message = "";
        statusHairs();
    }

    public void setOpList(List<Ops> opList, int[] mapSort) {
        this.opList = opList;
        this.mapSort = mapSort;
    }

    public void setOtherOpList(List<Ops> opList, int[] mapSort) {
        this.otherOpList = opList;
        this.otherMapSort = mapSort;
    }

    private int sortEvent = -1;

    public void setSortEvent(int e) {
        sortEvent = e;
    }

    private Action sortOnModelAAction, sortOnModelBAction;
    public void setSortModel(int model) {
        if (model == 1) {
            // This identity test matches only when the stored value is the cached Boolean.FALSE
            // instance. A null value is left unchanged.
            if (sortOnModelAAction.getValue(Action.SELECTED_KEY) == Boolean.valueOf(false))
                sortOnModelAAction.putValue(Action.SELECTED_KEY, true);
        } else {
            if (sortOnModelBAction.getValue(Action.SELECTED_KEY) == Boolean.valueOf(false))
                sortOnModelBAction.putValue(Action.SELECTED_KEY, true);
        }
    }

    private boolean threadSort = false;

    public void setThreadSort(boolean val) {
        threadSort = val;
    }
}
