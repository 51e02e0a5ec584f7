package gui;
import events.Model;
import events.OpListComparator;
import events.Ops;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import java.util.List;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.MouseInputListener;

public class DrawingCanvas
    extends JPanel
    implements
        MouseInputListener,
        MouseWheelListener,
        FocusListener
{
    private ScrollView overlord;
    private int dpType;
    private JScrollBar hsb;
    private String message;
    private boolean showVsb;

    private Ops markedOp[] = null;
    private List<Ops> opList;
    private List<Ops> otherOpList;

    private Model model;

    private int a_timeShift = 0;
    private int b_timeShift = 0;

    private int crucialEvents[];
    private int blockDelta = 1;

    private int foundEvent;
    private int foundIndex;
    private int foundCount;
    private int foundSize;

    private int alignEvent;
    private boolean useFirst;

    private int mapSort[];
    private int otherMapSort[];

    private Action p_unifiedAction;
    private Action p_detachedAction;
    private Action p_blockAction;
    private Action p_normalAction;

    private JMenu modeMenu;
    private Action unifiedAction;
    private Action detachedAction;
    private Action blockAction;
    private Action normalAction;

    private JMenu sortMenu;

    private JMenu filterMenu;

    private JMenu markMenu;
    private Action crossHairRemoveAction[];
    private Action markAction[];
    private Action markRemoveAction[];
    private Action markRemoveAllAction;

    private JMenu gotoMenu;
    private Action gotoDefaultMarkedAction;
    private Action gotoMarkedAction[];
    private Action gotoXhairsAction[];
    private Action gotoFoundAction;
    private Action gotoDependencyAction;

    private JMenu findMenu;
    private Action findPrevDeltaAction;
    private Action findNextDeltaAction;
    private Action findPrevCompAction;
    private Action findNextCompAction;
    private Action findPrevEventAction;
    private Action findNextEventAction;
    private Action findPrevRegexAction;
    private Action findNextRegexAction;

    private JMenu displayMenu;
    private Action deltaAction;

    private JMenu miscMenu;
    private Action regexAction;
    private Action jpgAction;
    private Action toggleAction;
    private Action speculativeAction;

    private boolean crosshairs;
    private boolean chairs[];
    private int cross_x[];
    private int cross_y[];
    private int hairSel = 0;

    public void setupMenu()
    {
        overlord.getOverLord().getGlobalMenuBar().add(modeMenu);

        overlord.getOverLord().getGlobalMenuBar().add(sortMenu);

        overlord.getOverLord().getGlobalMenuBar().add(filterMenu);

        overlord.getOverLord().getGlobalMenuBar().add(markMenu);
        // The crosshair, mark and goto arrays are indexed 0..2, so each needs at least three
        // entries.
        for (int i = 0; i < 3; ++i) {
            if (!chairs[i]) {
                crossHairRemoveAction[i].setEnabled(false);
                gotoXhairsAction[i].setEnabled(false);
            }
        }
        // Mark actions are refreshed here only when not detached. In detached mode switchActive
        // sets them from the active canvas.
        if (!overlord.isDetached()) {
            // Remove-all starts disabled and is enabled once any slot holds a marked op.
            markRemoveAllAction.setEnabled(false);
            for (int i = 0; i < 3; ++i) {
                markAction[i].setEnabled(true);
                if (markedOp[i] == null) {
                    // The default goto follows whichever slot getMarkedSel reports, and is enabled
                    // only if that slot is marked.
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        gotoDefaultMarkedAction.setEnabled(false);
                    }
                    markRemoveAction[i].setEnabled(false);
                    gotoMarkedAction[i].setEnabled(false);
                } else {
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        gotoDefaultMarkedAction.setEnabled(true);
                    }
                    markRemoveAllAction.setEnabled(true);
                    markRemoveAction[i].setEnabled(true);
                    gotoMarkedAction[i].setEnabled(true);
                }
            }
        }

        overlord.getOverLord().getGlobalMenuBar().add(gotoMenu);
        gotoFoundAction.setEnabled(false);
        gotoDependencyAction.setEnabled(false);

        overlord.getOverLord().getGlobalMenuBar().add(findMenu);
        // Prev and next stay enabled only while foundIndex lies strictly inside 0..foundSize-1.
        // With a single match both are disabled.
        if (overlord.getActive().getFoundOp() != null) {
            if (foundIndex == 0) {
                findPrevEventAction.setEnabled(false);
            } else {
                findPrevEventAction.setEnabled(true);
            }
            if (foundIndex == foundSize - 1) {
                findNextEventAction.setEnabled(false);
            } else {
                findNextEventAction.setEnabled(true);
            }
        } else {
            findPrevEventAction.setEnabled(false);
            findNextEventAction.setEnabled(false);
        }
        // All delta, comparison and regex finds start disabled whatever the current state.
        findPrevDeltaAction.setEnabled(false);
        findNextDeltaAction.setEnabled(false);
        findPrevCompAction.setEnabled(false);
        findNextCompAction.setEnabled(false);
        findPrevRegexAction.setEnabled(false);
        findNextRegexAction.setEnabled(false);

        overlord.getOverLord().getGlobalMenuBar().add(displayMenu);
        // The delta toggle is usable only while a delta view exists.
        if (overlord.getOverLord().getDeltaView() == null) {
            deltaAction.setEnabled(false);
        } else {
            deltaAction.setEnabled(true);
        }
        speculativeAction.setEnabled(true);

        overlord.getOverLord().getGlobalMenuBar().add(miscMenu);
        regexAction.setEnabled(false);
        jpgAction.setEnabled(false);
        toggleAction.setEnabled(false);

        overlord.getOverLord().addExitMenu();
    }

    /**
     * Modes 0, 1 and 2 select normal, unified and detached. Any other value selects block. The p_
     * actions are always updated, while the plain actions change only on pane type 1.
     */
    public void setActionMode(int mode)
    {
        switch (mode) {
            case 0:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", true);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", true);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            case 1:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", true);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", true);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            case 2:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", true);
                    blockAction.putValue("SwingSelectedKey", false);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", true);
                p_blockAction.putValue("SwingSelectedKey", false);
                break;
            default:
                if (dpType == 1) {
                    normalAction.putValue("SwingSelectedKey", false);
                    unifiedAction.putValue("SwingSelectedKey", false);
                    detachedAction.putValue("SwingSelectedKey", false);
                    blockAction.putValue("SwingSelectedKey", true);
                }
                p_normalAction.putValue("SwingSelectedKey", false);
                p_unifiedAction.putValue("SwingSelectedKey", false);
                p_detachedAction.putValue("SwingSelectedKey", false);
                p_blockAction.putValue("SwingSelectedKey", true);
                break;
        }
    }

    public boolean showingVsb()
    {
        return showVsb;
    }
    
    public void sortList()
    {
        OpListComparator olc = new OpListComparator(this);
        // mappedSort runs only after the sort, so it sees the new order of opList.
        Collections.sort(opList, olc);
        mappedSort();
        // Realignment and redisplay happen only when canvas A exists. Otherwise the list is sorted
        // silently.
        if (overlord.getCanvasA() != null) {
            overlord.getCanvasA().
                alignXY(-1, overlord.getCanvasA().getVbase(), true, false, true, false);
            overlord.redisplay();
        }
    }

    public void statusDelta(int x, int y)
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (overlord.isDoubleHeight()) {
            if (statusbar != null) {
                int x_diff, y_diff;
                x_diff = x - cross_x[hairSel];
                // In double height the row numbers are halved before subtracting, so two adjacent
                // rows count as one op. For example, y=9 and cross_y=5 give 4 - 2 = 2.
                y_diff = (y >> 1) - ((cross_y[hairSel] - 1) >> 1);
                // This appends to whatever message already holds instead of replacing it. The text
                // shown is the last message set plus this suffix.
                message += String.format(" (A-B=%d) time delta=%d    op delta=%d", b_timeShift - a_timeShift, x_diff, y_diff);
                statusbar.setMessage(message);
            }
        } else {
            String type;
            if (overlord.getOverLord().getSingle()) {
                type = "";
            } else if (dpType == 2) {
                type = "ModelB pane:";
            } else {
                type = "ModelA pane:";
            }
            if (statusbar != null) {
                int x_diff, y_diff;
                x_diff = x - cross_x[hairSel];
                // The +1 makes the delta inclusive of both ends. A pointer on the crosshair's own
                // row (y=10, cross_y=10) reports an op delta of 1.
                y_diff = y - cross_y[hairSel] + 1;
                message += String.format(" %s time delta=%d    op delta=%d", type, x_diff, y_diff);
                statusbar.setMessage(message);
            }
        }
    }

    public void statusFound()
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            if (overlord.getActive().getDpType() == 1) {
                message = "ModelA: ";
            } else {
                message = "ModelB: ";
            }
            // The branches differ only in "instance" versus "instances".
            if (foundCount > 1) {
                message += String.format("Event %s: %d of %d (%d instances in this op) ",
                        Character.toString(model.EventSymbol(foundEvent)),
                        foundIndex + 1,
                        foundSize,
                        foundCount
                );
            } else {
                message += String.format("Event %s: %d of %d (%d instance in this op) ",
                        Character.toString(model.EventSymbol(foundEvent)),
                        foundIndex + 1,
                        foundSize,
                        foundCount
                );
            }
            statusbar.setMessage(message);
        }
    }

    public void statusHairs()
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            if (crosshairs) {
                int i;
                int ccount = 0;
                for (i = 0; i < 3; ++i) {
                    if (chairs[i]) {
                        ccount += 1;
                        // The selected crosshair is passed true so that getHairSym can give it a
                        // distinct symbol.
                        if (i == hairSel) {
                            message += String.format("%s@(%d,%d) ", getHairSym(i, true), cross_x[i], cross_y[i]);
                        } else {
                            message += String.format("%s@(%d,%d) ", getHairSym(i, false), cross_x[i], cross_y[i]);
                        }
                    }
                }
                // Pairwise differences appear only when at least two crosshairs are set. For pair
                // i<j the value is j minus i. Hair 0 at (10,4) and hair 2 at (25,7) give (15,3).
                if (ccount > 1) {
                    message += " ::: ";
                    for (i = 0; i < 3; ++i) {
                        if (chairs[i]) {
                            String s1;
                            if (i == hairSel) {
                                s1 = getHairSym(i, true);
                            } else {
                                s1 = getHairSym(i, false);
                            }
                            int j;
                            for (j = i+1; j < 3; ++j) {
                                if (chairs[j]) {
                                    String s2;
                                    if (j == hairSel) {
                                        s2 = getHairSym(j, true);
                                    } else {
                                        s2 = getHairSym(j, false);
                                    }
                                    message += String.format("%s-%s=(%d,%d) ", s1, s2, cross_x[j] - cross_x[i], cross_y[j] - cross_y[i]);
                                }
                            }
                        }
                    }
                }
                statusbar.setMessage(message);
            }
        }
    }

    public void statusMessage(String m)
    {
        StatusBar statusbar = overlord.getOverLord().getStatus();

        if (statusbar != null) {
            message = m;
            statusbar.setMessage(message);
        }
    }

    public void switchActive()
    {
        // Canvas A receives this canvas's crosshair selection and all three crosshair flags.
        overlord.getCanvasA().setHairSel(hairSel, true);
        for (int i = 0; i < 3; i +=1) {
            overlord.getCanvasA().setChair(i, chairs[i], true);
        }
        // When detached, canvas A's mark menu reflects the marks of the active canvas. Remove-all
        // is only ever enabled here, never cleared.
        if (overlord.isDetached()) {
            overlord.getCanvasA().gotoDefaultMarkedAction.setEnabled(false);
            for (int i = 0; i < 3; i++) {
                if (overlord.getActive().getMarkedOp(i) != null) {
                    overlord.getCanvasA().markRemoveAction[i].setEnabled(true);
                    overlord.getCanvasA().markRemoveAllAction.setEnabled(true);
                    overlord.getCanvasA().gotoMarkedAction[i].setEnabled(true);
                    if (i == overlord.getOverLord().getMarkedSel()) {
                        overlord.getCanvasA().gotoDefaultMarkedAction.setEnabled(true);
                    }
                } else {
                    overlord.getCanvasA().markRemoveAction[i].setEnabled(false);
                    overlord.getCanvasA().gotoMarkedAction[i].setEnabled(false);
                }
            }
        }
    }

    public void syncCanvas(int opnum, Ops op, boolean newLink)
    {
        // opnum indexes markedOp directly, so it must be a valid slot. A null op clears the mark.
        markedOp[opnum] = op;
        // The view jumps only for the currently selected mark slot, and only when this is not a
        // new link. Marking another slot just repaints.
        if ((op != null) && (opnum == overlord.getOverLord().getMarkedSel())) {
            if (!newLink) {
                gotoLocation(0, opnum);
            }
        }
        repaint();
    }

    public void syncOtherOpList()
    {
        // The other list and its map are built only on the first call. Later calls reuse the same
        // objects, so changes made through opList persist across switches.
        if (otherOpList == null) {
            otherOpList = overlord.getOverLord().getData().
                getOpListCopy(false, overlord.isSpeculative());
            otherMapSort = new int[otherOpList.size()];
            // This copies the current sort map into the new array. mapSort.length must not exceed
            // the size of otherOpList, or arraycopy throws.
            System.arraycopy(mapSort, 0, otherMapSort, 0, mapSort.length);
        }

        // From here on opList and otherOpList are the same list. Sorting or editing one changes
        // the other.
        opList = otherOpList;
        mapSort = otherMapSort;
    }

    public void obsolete_timeAlign(int v)
    {
        System.out.format("timeAlign: v=%d #ops=%d doubleHeight=%b dpType=%d alignEvent=%d u=%b d=%b b=%b%n",
        v, opList.size(),
        overlord.isDoubleHeight(), dpType, alignEvent,
        overlord.isUnified(), overlord.isDetached(), overlord.isBlock());
       
        hsb.getValue();

        Ops op;
        op = opList.get(v);

        // Pane type 2 aligns on the linked op rather than the listed one. With no link, nothing
        // below runs.
        if (dpType == 2) {
            if ((op != null)) {
                op = op.getLink();
            }
        }
        if (op != null) {
            int a_time = 0;
            int b_time = 0;
            // A negative alignEvent aligns on the op's first time. Otherwise it indexes
            // crucialEvents, so it must be below that array's length.
            if (alignEvent < 0) {
                a_time = op.getTime(0);
            } else if (useFirst) {
                a_time = op.findCrucialFirst(crucialEvents[alignEvent]);
            } else {
                a_time = op.findCrucialLast(crucialEvents[alignEvent]);
            }
            if (overlord.isDoubleHeight()) {
                Ops op_below = null;
                if (overlord.isBlock()) {
                    // walk down the list for the b_ops
                    op_below = getRelBlockOp(op, blockDelta, null, 0, false);
                } else {
                    // otherwise find linked op
                    op_below = op.getLink();
                    if (op_below != null) {
                        if (alignEvent < 0) {
                            b_time = op_below.getTime(0);
                        } else if (useFirst) {
                            b_time = op_below.findCrucialFirst(
                                    overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                        } else {
                            b_time = op_below.findCrucialLast(
                                    overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                        }
                    }
                }
                // In block mode b_time is computed only here. In link mode it was already set
                // above and is set again to the same kind of value.
                if (op_below != null) {
                    if (alignEvent < 0) {
                        b_time = op_below.getTime(0);
                    } else if (useFirst) {
                        b_time = op_below.findCrucialFirst(overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                    } else {
                        b_time = op_below.findCrucialLast(overlord.getCanvasB().getCrucialEvents()[alignEvent]);
                    }
                }
                // A time of zero or less counts as not found, and then neither the scrollbar nor
                // the shifts change. For example, a_time=120 and b_time=100 set b_timeShift to 20.
                if ((a_time > 0) && (b_time > 0)) {
                    hsb.setValue(a_time);
                    a_timeShift = 0;
                    b_timeShift = a_time - b_time;
                }
            } else {
                // Single-height panes only scroll. The time shifts stay as they are.
                if (a_time > 0) {
                    hsb.setValue(a_time);
                }
            }
        }
    }

} // end DrawingCanvas
