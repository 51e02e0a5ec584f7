package gui;

import data.Analyze;

import dialogs.SearchDialog;
import events.BasicBlock;
import events.Model;
import events.Ops;
import events.Ppc;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

import util.LinkList;

// The DrawingCanvas is the basic display element shown in the ScrollView

public class DrawingCanvas extends JPanel implements MouseInputListener,
		MouseWheelListener, FocusListener {
	private ScrollView overlord; // who displays us

	/**
	 * Values 1, 2 and 3 are used; type 2 rows display each list entry's link, and type 3 is the
	 * dependency trace view.
	 */
	private int dpType; // display type

	private JScrollBar hsb, vsb;

	private int canvasHeight = 0;

	private int canvasWidth = 0;

	private int fmHeight = 0; // font height

	private int fmWidth; // font character width

	private String message; // status bar message

	private static String tStr = "This is it"; // font measure string

	private Ops[] markedOp = null; // marked (saved) operations

	private java.util.List<Ops> opList;

	private Model model;

	private int a_timeShift = 0;

	private int b_timeShift = 0;

	private int[] crucialEvents;

	private int blockDelta = 1; // how far we step forward and back for
								// block
								// display

	private JWindow toolTip; // tool tip window

	private JLabel label; // the actual label placed in the tooltip window

	private Analyze analysis = null; // performance analyzer

	private java.util.List<Ops> depList; // dependency list

	private Ops foundOp = null; // ptr to latest found Op

	private int foundEvent; // number of the latest found event

	private boolean showDelta = false;

	private LinkList<Ops> srcList; // lightweight trace source list

	private Ops srcOp; // lightweight trace source base

	private int sortEvent = -1; // sort by this event

	private boolean sortFirst = true; // first or last pt in Op Instance (sort
										// metric)

	private boolean threadSort = false; // simple thread sort

	/**
	 * Indexed by bound op number, giving the display row under the current sort.
	 */
	private int[] mapSort; // mapping of sort

	private SearchDialog finderDialog;

	private JPopupMenu popup;

	private Action p_markRemoveAction[];

	private Action p_gotoMarkedAction[];

	private Action markAction[];

	private Action markRemoveAction[];

	private Action markRemoveAllAction;

	private Action gotoDefaultMarkedAction;

	private Action gotoMarkedAction[];

	private boolean crosshairs;

	private boolean chairs[];

	private int cross_x[];

	private int cross_y[];

	private int hairSel = 0;

	private int rows;

	private int vpage;

	private int cols;

	private int hpage;

	private int xmin;

	private int xmax;

	private int xloc;

	private int yloc;

	public void analysisGeneration() {

		PrintWriter pw = null;

		// The writer is opened only when the analyzer is first created, so only the first call
		// writes Performance.out; later calls do nothing.
		if (analysis == null) {
			analysis = new Analyze(overlord.getOverLord().getData(), model);
			overlord.getOverLord().getSync().getModelAName();

			try {
				// Opening by name creates or truncates the file in the working directory.
				pw = new PrintWriter("Performance.out");
			} catch (IOException e) {
				System.out.println("Weird IO open error");
			}
		}
		if (pw != null) {
			analysis.scanPerformance(pw);
			pw.close();
		}
	}

	public void calcFontMetrics(Graphics g) {
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		FontMetrics fm = g.getFontMetrics();
		fmHeight = fm.getHeight();
		// rows rounds up so a partly visible bottom line still counts, while vpage counts only
		// whole lines; a height of 100 with fmHeight 12 gives rows 9 and vpage 8. The mouse
		// handlers divide by fmHeight and fmWidth, so this must run before any mouse event
		// arrives.
		rows = (canvasHeight + (fmHeight - 1)) / fmHeight;
		vpage = canvasHeight / fmHeight;
		// tStr has exactly ten characters, so dividing its pixel width by 10 gives an average
		// character width; a width of 70 gives fmWidth 7.
		fmWidth = fm.stringWidth(tStr) / 10; // average the character width
		cols = (canvasWidth + (fmWidth - 1)) / fmWidth;
		hpage = canvasWidth / fmWidth;
	}

	// /////////////////////////////////////////////////////////////////////

	public int findIop(int eventNum) {
		int retval = -1;

		if (dpType == 2) {
			// Type 2 rows display each entry's link, so the link's sequence number is matched;
			// returns the first matching index, or -1 if none.
			for (int i = 0; i < opList.size(); i++) {
				if ((opList.get(i).getLink() != null)
						&& (opList.get(i).getLink().getSeq() == eventNum)) {
					retval = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < opList.size(); i++) {
				if ((opList.get(i) != null) && (opList.get(i).getSeq() == eventNum)) {
					retval = i;
					break;
				}
			}
		}
		return retval;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Hides every canvas's tooltip; B exists only with two models and C only when attached.
		if (overlord.getCanvasA().getToolTip().isVisible()) {
			overlord.getCanvasA().getToolTip().setVisible(false);
		}
		if (!overlord.getOverLord().getSingle()) {
			if (overlord.getCanvasB().getToolTip().isVisible()) {
				overlord.getCanvasB().getToolTip().setVisible(false);
			}
		}
		if (!overlord.isDetached()) {
			if (overlord.getCanvasC().getToolTip().isVisible()) {
				overlord.getCanvasC().getToolTip().setVisible(false);
			}
		}
	}

	public int getAts() {
		return a_timeShift;
	}

	public int getBts() {
		return b_timeShift;
	}

	public int[] getCrucialEvents() {
		return crucialEvents;
	}

	public boolean getDelta() {
		return showDelta;
	}

	public int getDpType() {
		return dpType;
	}

	public SearchDialog getFinderDialog() {
		return finderDialog;
	}

	public int getFmHeight() {
		return fmHeight;
	}

	public int getFmWidth() {
		return fmWidth;
	}

	public int getFoundEvent() {
		return foundEvent;
	}

	public Ops getFoundOp() {
		return foundOp;
	}

	public String getHairSym(int selection, boolean upper) {
		String retStr;

		// Selections 0 to 2 map to the three crosshair letters; anything else yields "?".
		if (selection == 0) {
			if (upper) {
				retStr = "B";
			} else {
				retStr = "b";
			}
		} else if (selection == 1) {
			if (upper) {
				retStr = "R";
			} else {
				retStr = "r";
			}
		} else if (selection == 2) {
			if (upper) {
				retStr = "G";
			} else {
				retStr = "g";
			}
		} else {
			retStr = "?";
		}
		return retStr;
	}

	public int getHbase() {
		return hsb.getValue();
	}

	public int getHpage() {
		return hpage;
	}

	public JScrollBar getHsb() {
		return hsb;
	}

	public Ops getMarkedOp(int marked) {
		// Slots at or beyond the array length return null rather than throwing.
		if (marked < markedOp.length) {
			return markedOp[marked];
		} else {
			return null;
		}
	}

	public int getMax() {
		return xmax;
	}

	public String getMessage() {
		return message;
	}

	public int getMin() {
		return xmin;
	}

	// //////////////////////////////////////

	public Ops getOpFromY(int y) {
		Ops retval = null;

		if (dpType == 1) {
			if (overlord.isDoubleHeight()) {
				// In double height each op takes two rows, so y >> 1 is the list index; row 7 is
				// the odd partner row of entry 3.
				if ((y >> 1) < opList.size()) {
					// Odd rows show a partner op: the linked op when unified, otherwise the same
					// instruction blockDelta occurrences away.
					if ((y % 2) == 1) {
						if (overlord.isUnified()) {
							retval = (opList.get(y >> 1)).getLink();
						} else {
							retval = getRelBlockOp((opList.get(y >> 1)),
									blockDelta, null, 0, false);
						}
					} else {
						retval = opList.get(y >> 1);
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y);
				}
			}
		} else if (dpType == 2) {
			if (overlord.isDoubleHeight()) {
				if ((y >> 1) < opList.size()) {
					if ((y % 2) == 1) {
						// Here the relative lookup starts from the entry's link, matching the even
						// row, which shows the link.
						retval = getRelBlockOp(opList.get(y >> 1), blockDelta,
								null, 0, true);
					} else {
						retval = (opList.get(y >> 1)).getLink();
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y).getLink();
				}
			}
		} else if (dpType == 3) {
			if (overlord.isDoubleHeight()) {
				if ((y >> 1) < opList.size()) {
					if ((y % 2) == 1) {
						if (overlord.isUnified()) {
							retval = (opList.get(y >> 1)).getLink();
						} else {
							retval = getRelBlockOp(opList.get(y >> 1),
									blockDelta, null, 0, false);
						}
					} else {
						retval = opList.get(y >> 1);
					}
				}
			} else {
				if (y < opList.size()) {
					retval = opList.get(y);
				}
			}
		}

		return retval;
	}

	// dependency trace
	public LinkList<Ops> getSrcList() {
		return srcList;
	}

	// gets sort event number
	public int getSortEvent() {
		return sortEvent;
	}

	public int[] getMapping(){
		return mapSort;
	}

	public java.util.List<Ops> getOpList() {
		return opList;
	}

	public Ops getOpListIndex(int index) {
		Ops retval = null;

		if (opList.size() > index) {
			if (dpType == 2) {
				// Type 2 returns the link, consistent with what its rows display and with how
				// marks are stored.
				retval = (opList.get(index)).getLink();
			} else {
				retval = opList.get(index);
			}
		}
		return retval;
	}

	public ScrollView getOverLord() {
		return overlord;
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	// lookup relative Op in another occurrence of the basic block

	public Ops getRelBlockOp(Ops rbo, int delta, Ops ops, int index, boolean linked) {
		BasicBlock thisBlock;
		Ppc thatPpc;
		Ops retval = null;
		int relInstanceOpIndexA, relInstanceOpIndexB, thisOccurrence;

		Ops rbl;
		if (linked) {
			rbl = rbo.getLink();
		} else {
			rbl = rbo;
		}
		thisBlock = rbl.getPpc().getInstance().getBB();
		// The op position comes from rbo's own Ppc even when linked is set, so the same position
		// is then looked up in the other occurrence's Ppc.
		relInstanceOpIndexA = rbo.getPpc().findOp(rbo);
		// The byte offset from the block start is shifted right by 2, which makes it an
		// instruction index for 4-byte instructions; an offset of 0x18 gives index 6. The cast
		// applies to the difference before the shift.
		relInstanceOpIndexB = (int) (rbl.getPpc().getIaddr() - thisBlock
				.getStartAddress()) >> 2;
		thisOccurrence = rbl.getPpc().getInstance().getOccurrence();
		thatPpc = thisBlock.getPpcInstanceInstruction(thisOccurrence + delta,
				relInstanceOpIndexB);

		// Returns null when the block has no occurrence at thisOccurrence + delta or when rbo is
		// not found in its Ppc.
		if ((thatPpc != null) && (relInstanceOpIndexA != -1)) {
			retval = thatPpc.getOp(relInstanceOpIndexA);
		}
		return retval;
	}

	/**
	 * Odd rows in double height are offset by b_timeShift and even rows by a_timeShift; a
	 * single-height type 2 canvas uses b_timeShift. Any other display type returns 0.
	 */
	public int getTimeFromX(int x, int y) {
		int retval = 0;

		if (dpType == 1) {
			if (overlord.isDoubleHeight()) {
				if ((y % 2) == 1) {
					retval = x - b_timeShift;
				} else {
					retval = x - a_timeShift;
				}
			} else {
				retval = x - a_timeShift;
			}
		} else if (dpType == 2) {
			if (overlord.isDoubleHeight()) {
				if ((y % 2) == 1) {
					retval = x - b_timeShift;
				} else {
					retval = x - a_timeShift;
				}
			} else {
				retval = x - b_timeShift;
			}
		}
		return retval;
	}

	public JWindow getToolTip() {
		return toolTip;
	}

	public int getVbase() {
		// When attached, all canvases share the vertical position of canvas C's scrollbar.
		if (overlord.isDetached()) {
			return vsb.getValue();
		} else {
			return overlord.getCanvasC().getVsb().getValue();
		}
	}

	public int getVpage() {
		return vpage;
	}

	public JScrollBar getVsb() {
		return vsb;
	}

	// /////////////////////////////////////////////////////////////
	// Canvas stuff
	// /////////////////////////////////////////////////////////////

	// go to features

	public void gotoLocation(int type, int pos) {

		if (type == 0) {
			if (overlord.isSpeculative()) {
				// Marks are stored as ops, so their bound number is passed through mapSort to find
				// the row under the current sort.
				alignXY(-1, mapIndexSort((markedOp[pos]).getSpecBoundOpNum()),
						false, false, true, false);
			} else {
				alignXY(-1, mapIndexSort((markedOp[pos]).getBoundOpNum()),
						false, false, true, false);
			}
		} else if (type == 1) {
			if (crosshairs) {
				if (chairs[pos]) {
					// Leaves 20 columns to the left of the crosshair, but never scrolls left of
					// column 0.
					if ((cross_x[pos] - 20) > 0) {
						alignXY(cross_x[pos] - 20, cross_y[pos], false, true,
								true, false);
					} else {
						alignXY(0, cross_y[pos], false, true, true, false);
					}
				}
			}
		} else if (type == 2) {
			System.out.format("\"Found\" goto not implemented yet%n");
		} else if (type == 3) {
			System.out.format("\"Dependency\" goto not implemented yet%n");
		} else {
			System.out.format("No idea what goto this is%n");
		}
	}

	private void initFinderDialog() {
		// Create the parent frame and container.
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the dialog.
		SearchDialog dialog = new SearchDialog(frame, this);
		dialog.pack();
		dialog.setVisible(true);

		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
			}
		};
	}

	// Sets up the tooltip window and its label

	private void initToolTip() {
		label = new JLabel(" ");
		label.setOpaque(true);
		// Takes the look-and-feel tooltip colour so this window matches standard tooltips.
		label.setBackground(UIManager.getColor("ToolTip.background"));
		toolTip = new JWindow(new Frame());
		toolTip.getContentPane().add(label);
		ActionListener alreadyActioned = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (toolTip.isVisible()) {
					toolTip.setVisible(false);
				}

			}
		};
	}

	public boolean isSortFirst() {
		return sortFirst;
	}

	public boolean isSpeculative() {
		return overlord.isSpeculative();
	}

	public boolean isThreadSort() {
		return threadSort;
	}

	// returns remapped Ops position based on Sort

	public int mapIndexSort(int index) {
		return mapSort[index];
	}

	// create mapped sort from current sort data

	public void mappedSort() {
		int i;

		if (isSpeculative()) {
			for (i = 0; i < opList.size(); i++) {
				// mapSort is the inverse of the current order: it maps an op's bound number to its
				// display row, so an op numbered 5 at position 2 sets mapSort[5] = 2. The array
				// must be longer than the largest bound number in opList.
				mapSort[((opList.get(i)).getSpecBoundOpNum())] = i;
			}
		} else {
			for (i = 0; i < opList.size(); i++) {
				mapSort[((opList.get(i)).getBoundOpNum())] = i;
			}
		}
	}

	// enables or grays out the mark actions of the menubar

	public void menubarMark() {
		if (!overlord.isDetached()) {

			for (int x = 0; x < 3; x++) {
				markRemoveAllAction.setEnabled(false);
				markAction[x].setEnabled(true);
				if ((markedOp[x]) == null) {
					if (x == (overlord.getOverLord().getMarkedSel())) {
						gotoDefaultMarkedAction.setEnabled(false);
					}
					markRemoveAction[x].setEnabled(false);
					gotoMarkedAction[x].setEnabled(false);
				} else {
					if (x == (overlord.getOverLord().getMarkedSel())) {
						gotoDefaultMarkedAction.setEnabled(true);
					}
					markRemoveAllAction.setEnabled(true);
				}

			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int mousei;
		Ops x;

		// this is a basic dependency select

		int button = e.getButton();
		// Converts pixels to text rows and columns, then adds the scroll offset.
		int y = (e.getY() / fmHeight) + yloc; // scroll location for y
		int x_pos = (e.getX() / fmWidth) + xloc; // scroll location for x
		if (button == MouseEvent.BUTTON1) {

			// DEREFERENCING

			if (dpType == 3) {
				if (e.getClickCount() == 1) {
					x = getOpFromY(y);
					// Clicking the op that is already the trace source clears the trace on both
					// canvases.
					if (srcOp == x) {
						overlord.getCanvasA().clearSrcList();
						if (!overlord.getOverLord().getSingle()) {
							overlord.getCanvasB().clearSrcList();
						}
						srcOp = null;
						depList.clear();
					} else {
						srcOp = x;
						if (e.isControlDown() || e.isShiftDown()) {
							depList.clear();
							processDeps(e.isShiftDown());
						} else {
							overlord.getCanvasA().traceSources(0, x);
							if (!overlord.getOverLord().getSingle()) {
								// Canvas B is traced from the linked op, since it displays the
								// other side of each pair.
								overlord.getCanvasB().traceSources(0,
										x.getLink());
							}
						}
					}
					overlord.redisplay();

				}
			} else {

				// a single click activates this canvas, a double click marks

				if (e.getClickCount() == 1) {
					if (overlord.getActive() != this) {
						overlord.setActive(this, true);
						overlord.redisplay();
					}

				} else if (e.getClickCount() == 2) {
					mousei = y;
					if (overlord.isDoubleHeight()) {
						// In double height two rows map to one list entry.
						y = y >> 1;
					}
					int markedSel = overlord.getOverLord().getMarkedSel();

					if (y < opList.size()) {
						// The first mark in a slot enables the popup actions and canvas A's
						// menubar actions for that slot.
						if ((markedOp[markedSel]) == null) { // about to make a new mark
							p_markRemoveAction[markedSel].setEnabled(true);
							p_gotoMarkedAction[markedSel].setEnabled(true);

							if ((!overlord.isDetached())
									|| (overlord.getActive() == this)) {
								overlord.getCanvasA().gotoDefaultMarkedAction
										.setEnabled(true);
								overlord.getCanvasA().markRemoveAllAction
										.setEnabled(true);
								overlord.getCanvasA().markRemoveAction[markedSel]
										.setEnabled(true);
								overlord.getCanvasA().gotoMarkedAction[markedSel]
										.setEnabled(true);
							}
						}

						// make a new mark at the target

						markedOp[markedSel] = opList.get(y);
						// Type 2 stores the linked op, so a mark always refers to the op the row
						// displays.
						if (dpType == 2) {
							markedOp[markedSel] = markedOp[markedSel].getLink();
						}
						repaint();
						if ((!overlord.isDetached())
								&& !overlord.getOverLord().getSingle()) {
							// The mark is mirrored on the other canvas only when attached and
							// showing two models.
							if (dpType == 1) {
								overlord.getCanvasB().syncCanvas(markedSel,
										markedOp[markedSel].getLink(), true);
							} else if (dpType == 2) {
								overlord.getCanvasA().syncCanvas(markedSel,
										markedOp[markedSel].getLink(), true);
							}
							overlord.getOverLord().syncViews(overlord,
									markedSel, markedOp[markedSel]);
						}
					}
				}
			}
		} else if (button == MouseEvent.BUTTON2) {

			// place the selected crosshair at the mouse location

			crosshairs = true;
			if (!(chairs[hairSel])) {
				setChair(hairSel, true, false);
				if (overlord.getActive() == this) {
					overlord.getCanvasA().setChair(hairSel, true, true);
				}
			}
			chairs[hairSel] = true;
			cross_x[hairSel] = x_pos;
			cross_y[hairSel] = y + 1;

			message = "";
			statusHairs();

			validation();
		} else if (button == MouseEvent.BUTTON3) {
			// right clicking results in a popup

			if ((e.getY() / fmHeight) > 0) {
				checkPopup();
				popup.show(e.getComponent(), e.getX(), e.getY());
			}

		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (toolTip.isVisible()) {
			toolTip.setVisible(false);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {

		int mouseX = 0;
		int mouseY = 0;
		String cyclingMsg = null;

		int y = (e.getY() / fmHeight) + yloc; // mouse altitude
		int x = (e.getX() / fmWidth) + xloc; // mouse longitude

		if (!(e.isControlDown()) && !(e.isAltDown())) {

			// With Control, Alt or Shift held, no tooltip text is built

			if (!(e.isShiftDown())) {

				Ops currentOp = getOpFromY(y);
				if (currentOp != null) {
					cyclingMsg = toolTipEvents(currentOp, getTimeFromX(x, y), y);
				}
			}
		}
		// A null message means no op is under the mouse or a modifier is held, so the tooltip is
		// hidden.
		if (cyclingMsg == null) {
			toolTip.setVisible(false);
		} else {
			positionToolTip(cyclingMsg, x, y, e);
		}

		if (crosshairs) {
			message = "";
			statusHairs();
			statusDelta(x, y);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	// Mouse wheel scrolls vertically; with Shift held it scrolls horizontally

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {

		int notches = e.getWheelRotation();

		// Control is checked first, so Control with Shift scrolls vertically.
		if (e.isControlDown()) {
			if (notches > 0) {
				overlord.verticalMovement(false, false, true, false);
			} else {
				overlord.verticalMovement(true, false, true, false);
			}
		} else if (e.isShiftDown()) {
			if (notches > 0) {
				// Only canvases A and B scroll horizontally; wheel events from any other source
				// are ignored here.
				if (e.getSource() == overlord.getCanvasA()) {
					overlord.horizontalMovement(false, true, false, false);
				} else if (e.getSource() == overlord.getCanvasB()) {
					overlord.horizontalMovement(false, false, false, false);
				}
			} else {
				if (e.getSource() == overlord.getCanvasA()) {
					overlord.horizontalMovement(true, true, false, false);
				} else if (e.getSource() == overlord.getCanvasB()) {
					overlord.horizontalMovement(true, false, false, false);
				}
			}

		} else {
			if (notches > 0) {
				overlord.verticalMovement(false, false, false, false);
			} else {
				overlord.verticalMovement(true, false, false, false);
			}
		}
	}

}
