/*
 * Plots per-operation timing metrics as line graphs inside a Swing label, with one point per
 * operation index on the x axis, for model A and, when the viewer holds two models, a linked model
 * B. The constructor takes the event lists and the operation list from the owning viewer and runs
 * getDataRange once to record the minimum and maximum of every metric. It then builds the menus
 * and key bindings. Each repaint lays out margins, chooses the x window and y range in setHiLo,
 * rounds them to tick steps in calculateScale, and draws the scale, labels and curves through
 * mapPoint. Menu, key and mouse handlers only change state such as gindex, bbMode, the thread
 * filters or the crosshair, and then ask for a repaint.
 */
package gui;

import events.BasicBlock;
import events.Ops;
import events.Ppc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * The label is its own mouse listener. The coordinate fields fall into groups: the raw data
 * window, the window rounded to ticks, pixel geometry and margins. All of them are recomputed on
 * each paint and are read by mapPoint and unmapPoint.
 */
public class GraphView extends JLabel implements MouseInputListener {

	/**
	 * Owning viewer. It supplies the models, the operation list, thread colours, fonts, thread
	 * activity, basic blocks and the global menu bar.
	 */
	private JViewer overlord;
	/**
	 * Operations in plot order. The list index of an operation is its x coordinate.
	 */
	private List<Ops> opList;
	private int wWidth, wHeight;
	private int fmHeight = 0;
	/**
	 * Event list passed to getCrucial for model A operations.
	 */
	private int crucialAEvents[];
	/**
	 * Set only when the viewer is not single-model, so it is read only under !getSingle().
	 */
	private int crucialBEvents[];
	/**
	 * x_lo..x_hi and y_lo..y_hi are the raw window set by setHiLo. xhash and yhash are tick steps.
	 * dxl..dxh and dyl..dyh are that window widened to whole ticks, with widths dxr and dyr, all
	 * set by calculateScale.
	 */
	private int x_hi, x_lo, y_hi, y_lo, xhash, yhash, dxr, dyr, dxl, dxh, dyl, dyh;
	/**
	 * gxl..gxh and gyl..gyh are the plot rectangle in pixels, with sizes gxr and gyr. bxl, bxh,
	 * byl and byh are the left, right, bottom and top margins. gyl is the top pixel row, which is
	 * why mapPoint flips y.
	 */
	private int gxr, gyr, gxl, gyh, gxh, gyl, bxl, bxh, byl, byh;
	/**
	 * Pixels per data unit, recomputed on each paint after calculateScale.
	 */
	private double xr, yr;
	/**
	 * Subtracted from crucial[0] in the cycles-per-operation metric. It is set from the first
	 * model A operation to crucial[0] - 1, so that operation scores (1 * 1000) / 1 = 1000.
	 */
	private int a_disp;
	/**
	 * Same origin as a_disp, taken from the first linked model B operation.
	 */
	private int b_disp;
	/**
	 * Baseline for graph 8 in getYElement. It is overwritten on every call for that graph.
	 */
	private int base = 0;
	private boolean altGraph = false;
	/**
	 * Selected graph, 0..14, starting at 9. The values match the getYElement cases, the menu
	 * actions and the y-axis labels in paintComponent.
	 */
	private int gindex;
	/**
	 * Per-graph [min, max] over model A for graphs 0..9, filled by getDataRange. {0, -1} marks an
	 * untouched slot, and graph 9 tests for this to detect its first load.
	 */
	private int [][] ma_ranges = {{0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}};
	/**
	 * Same as ma_ranges for model B. In single-model mode the slots stay {0, -1}, so setHiLo's
	 * merge pulls y_lo down to at most 0.
	 */
	private int [][] mb_ranges = {{0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}};
	/**
	 * [min, max] for the cross-model graphs 10..14, indexed by gindex - 10.
	 */
	private int [][] dranges = {{0, -1}, {0, -1}, {0, -1}, {0, -1}, {0, -1}};
	/**
	 * Previous A-minus-B difference, used by graphs 10, 11 and 14 so that each point shows the
	 * change since the prior operation. newOffset makes the next such call start afresh, and
	 * drawGraph sets it before each model A pass.
	 */
	private int doffset = 0;
	private boolean newOffset = true;
	/**
	 * When true, the x window is one instance of a basic block instead of the whole run.
	 */
	private boolean bbMode = false;
	private boolean bbMulti = false;
	/**
	 * When true, drawScale draws a light grey line at every tick.
	 */
	private boolean gridlines = false;
	/**
	 * Thread whose basic blocks setHiLo requests.
	 */
	private int thread = 0;
	/**
	 * Cached block for bbnum. Setting it to null forces setHiLo to fetch the block again.
	 */
	private BasicBlock basicBlock = null;
	/**
	 * These flags are set by mousePressed, cleared by mouseReleased and read by mouseDragged and
	 * paintComponent.
	 */
	private boolean crosshairs = false;
	private boolean panning = false;
	private boolean rubberbanding = false;
	/**
	 * Crosshair position in data units. It is mapped back to pixels on each paint, so it stays on
	 * the same data point after rescaling.
	 */
	private double cross_x, cross_y;
	/**
	 * For panning, start_x and start_y hold pixels. For rubber-banding, they and last_x, last_y
	 * hold data units.
	 */
	private double start_x, start_y, last_x, last_y;
	/**
	 * Index of the basic block shown in block mode, moved by the Left and Right keys.
	 */
	private int bbnum = 0;
	/**
	 * Which occurrence of the block is shown, changed by Up and Down. It is reset to 1 whenever a
	 * new block is fetched.
	 */
	private int instance = 1;
	/**
	 * When nonzero, setHiLo shows a window of this many operations starting at x_val instead of
	 * the whole list.
	 */
	private int x_useRange = 0;
	private int x_val = 0;
	/**
	 * Per-thread visibility, eight entries. Every loop over threads indexes this array.
	 */
	private boolean[] showThread = {true, true, true, true, true, true, true, true};
	private boolean showA = true;
	private boolean showB = true;
	/**
	 * The actions are kept as fields so that setGraphActive and setThreadModel can update their
	 * SELECTED_KEY, which keeps the bound menu items in step with the state.
	 */
	private JMenu modeMenu;
	private Action normalMode;
	private Action blockMode;
	private JMenu graphMenu;
	private Action dFGraphAction;
	private Action idGraphAction;
	private Action fdGraphAction;
	private Action fiGraphAction;
	private Action cfGraphAction;
	private Action cdGraphAction;
	private Action cFGraphAction;
	private Action depGraphAction;
	private Action cpiGraphAction;
	private Action latencyGraphAction;
	private Action rawFGraphAction;
	private Action rawdGraphAction;
	private Action rawidGraphAction;
	private Action rawfiGraphAction;
	private Action rawcGraphAction;
	private JMenu threadMenu;
	private Action aAction;
	private Action bAction;
	private Action[] txAction;
	private Action allTAction;
	private Action noneTAction;
	private JMenuItem exitMenuItem;
	
    // FIXME   Always assuming 8 threads -- make more general
    private int threads = 8;


	/**
	 * Starts with a 0..10000 window and graph 9. getDataRange must run after opList and the event
	 * lists are set. setupActionTable runs last because it adds finished menus to the viewer's
	 * bar.
	 */
	GraphView(JViewer overlord) {
		this.overlord = overlord;

		x_hi = 10000;
		x_lo = 0;
		y_hi = 10000;
		y_lo = 0;

		gindex = 9;

		// Event lists come from each model. Model B's list is loaded only when the viewer holds
		// two models.
		crucialAEvents = overlord.getModelA().getMEvents();
		if(!overlord.getSingle())
			crucialBEvents = overlord.getModelB().getMEvents();
		opList = overlord.getData().getOpList(true, false);
		getDataRange();
		setFocusable(true);
		addMouseMotionListener(this);
		addMouseListener(this);
		setupActionTable();
	}

	/**
	 * Counts threads that are both enabled in showThread and reported active by the viewer's sync
	 * object. As a side effect, any thread reported inactive is switched off in showThread.
	 */
	public int activeThreadCount() {
		int count = 0;
		for (int i = 0; i < this.threads; ++i) {
			if (showThread[i] && overlord.getSync().threadActive(true, i))
				count++;
			else
				showThread[i] = false;
		}
		return count;
	}

	/**
	 * Chooses tick steps so that each axis gets about six to nine marks, then widens the window to
	 * whole ticks. For x_lo = 0 and x_hi = 10000: xhash starts at 2000, which gives 5 marks. It
	 * steps down by 100 to 1600, which gives 6 marks. The window becomes 0..11200 with dxr =
	 * 11200. The local base (radix 10) shadows the field of the same name.
	 */
	public void calculateScale() {
        int base = 10;

		int xrange = x_hi - x_lo;
		// A floor of 5 keeps the starting xhash at least 1, so the first division by xhash cannot
		// be by zero.
		if (xrange < 5)
			xrange = 5;
		xhash = xrange / 5;
		// Reduces xhash to its leading digit while iterbase counts the power of ten, then scales
		// it back. For example, 2345 becomes 2 with iterbase 1000, then 2000.
		int iterbase = 1;
		while (xhash > 0) {
			if (xhash / base > 0) {
				iterbase *= base;
				xhash /= base;
			} else
				break;
		}
		xhash *= iterbase;
		int count = xrange / xhash;
		// shrink the hash step until there are 6..9 hash marks
		while ((count <= 5 || count > 9)) {
			if (iterbase / base > 0) {
				xhash -= iterbase / base;
				count = xrange / xhash;
			} else if (iterbase / (base / 2) > 0) {
				xhash -= iterbase / (base / 2);
				count = xrange / xhash;
			} else
				break;
		}
		// Rounds the low end down and the high end up to multiples of xhash, so the first and last
		// ticks bracket the data. For example, x_hi 10000 with step 1600 gives dxh 11200.
		dxl = (x_lo / xhash) * xhash;
		dxh = ((x_hi + xhash - 1) / xhash) * xhash;
		dxr = dxh - dxl;

		// The y axis uses the same procedure, with yhash, dyl, dyh and dyr.
		int yrange = y_hi - y_lo;
		if (yrange < 5)
			yrange = 5;
		yhash = yrange / 5;
		iterbase = 1;
		while (yhash > 0) {
			if (yhash / base > 0) {
				iterbase *= base;
				yhash /= base;
			} else
				break;
		}
		yhash *= iterbase;
		count = yrange / yhash;
		// shrink the hash step until there are 6..9 hash marks
		while ((count <= 5 || count > 9)) {
			if (iterbase / base > 0) {
				yhash -= iterbase / base;
				count = yrange / yhash;
			} else if (iterbase / (base / 2) > 0) {
				yhash -= iterbase / (base / 2);
				count = yrange / yhash;
			} else
				break;
		}
		dyl = (y_lo / yhash) * yhash;
		dyh = ((y_hi + yhash - 1) / yhash) * yhash;
		dyr = dyh - dyl;
	}
	
	/**
	 * Mode 1 selects the basic-block view, and any other value selects the full run. regraph is
	 * called only on an actual change, which forces the margins to be recomputed on the next
	 * paint.
	 */
	public void changeMode(int md) {
		if (md == 1) {
			if (!bbMode) {
				bbMode = true;
				this.regraph();
			}
		} else {
			if (bbMode) {
				bbMode = false;
				this.regraph();
			}
		}
	}

	/**
	 * Clips to the plot rectangle so that segments running past the window are cut at its frame.
	 */
	public void drawGraph(Graphics g) {
		g.setClip(bxl, byh, wWidth - (bxl + bxh), wHeight - (byl + byh));
		// In the model A pass, each op is joined to the previous one in the colour of the later
		// op's thread. A segment is skipped when that thread is hidden, but the point still
		// advances, so the next visible segment starts at the hidden op's position.
		if (showA) {
			Point lpoint = null;
			Point npoint;
			// Resets the running offset so that graphs 10, 11 and 14 start from zero at x_lo in
			// this pass.
			this.newOffset = true;
			for (int i = x_lo; i < opList.size(); i++) {
				npoint = mapPoint(i, getYElement(gindex, i, false));
				if (lpoint != null && showThread[opList.get(i).getThread()]) {
					g.setColor(overlord.getColor(opList.get(i).getThread()));
					g.drawLine((int) npoint.getX(), (int) npoint.getY(), (int) lpoint.getX(),
							(int) lpoint.getY());
				}
				lpoint = npoint;
				// Stops once a point lies right of the plot, since later indices only move further
				// right.
				if ((int) npoint.getX() > gxh)
					break;
			}
		}

		// The model B overlay appears only with two models, showB set and a graph below 10. The
		// delta graphs already combine both models.
		if (!overlord.getSingle() && showB && gindex < ma_ranges.length) {
			int atc = activeThreadCount();
			Point lpoint = null;
			Point npoint;
			for (int i = x_lo; i < opList.size(); i++) {
				// In the B pass, ops of hidden threads are drawn at y = 0 instead of being
				// skipped. With more than one active thread each thread gets its own B colour;
				// otherwise colour slot 8 is used.
				if (showThread[opList.get(i).getThread()]) {
					if (atc > 1)
						g.setColor(overlord.getOcolor(opList.get(i).getThread()));
					else
						g.setColor(overlord.getOcolor(8));
					npoint = mapPoint(i, getYElement(gindex, i, true));
				} else {
					npoint = mapPoint(i, 0);
				}
				if (lpoint != null) {
					g.drawLine((int) npoint.getX(), (int) npoint.getY(), (int) lpoint.getX(),
							(int) lpoint.getY());
				}
				lpoint = npoint;
			}
		}
	}

	/**
	 * The y label is rotated by -90 degrees about its own start point, so it reads bottom to top,
	 * centred on half of gyh, 20 pixels from the left edge. The transform is saved and restored so
	 * that later drawing is not rotated.
	 */
	public void drawLabels(Graphics g, String xlabel, String ylabel) {
		Graphics2D g2 = (Graphics2D) g;

		g.setFont(overlord.getLabelFont());
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(ylabel);
		int h = fm.getHeight();
		AffineTransform saveXform = g2.getTransform();
		AffineTransform rotate90dn = new AffineTransform();
		rotate90dn.setToRotation(-Math.PI / 2, 20, gyh / 2 + w / 2);
		g2.transform(rotate90dn);
		g2.drawString(ylabel, 20, gyh / 2 + w / 2);
		g2.setTransform(saveXform);
		w = fm.stringWidth(xlabel);
		// Centres the x label under the plot, one label line below the tick numbers. The default
		// font is restored afterwards.
		g2.drawString(xlabel, (wWidth - bxl - bxh) / 2 - w / 2, gyh + fmHeight + h);
		g.setFont(overlord.getFont());
	}

	/**
	 * Walks ticks from the rounded low end to the high end inclusive. x numbers are centred under
	 * each tick, and y numbers are right-aligned against the left edge of the plot.
	 */
	public void drawScale(Graphics g, boolean cpi) {
		String s;
		FontMetrics fm = g.getFontMetrics();
		Point p1, p2;
		for (int j = dxl, i = 0; j <= dxh; j += xhash, i++) {
			p1 = mapPoint(j, dyl);
			p2 = mapPoint(j, dyh);
			if (gridlines) {
				g.setColor(Color.lightGray);
				g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
			}
			s = String.format("%d", j);
			int sw = fm.stringWidth(s);
			g.setColor(Color.black);
			g.drawString(s, (int) p1.getX() - sw / 2, gyh + fmHeight);
		}
		for (int j = dyl, i = 0; j <= dyh; j += yhash, i++) {
			p1 = mapPoint(dxl, j);
			p2 = mapPoint(dxh, j);
			if (gridlines) {
				g.setColor(Color.lightGray);
				g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
			}
			// Graph 8 stores thousandths, so a tick value of 1500 prints as " 1.500" in a
			// six-character field.
			if (cpi)
				s = String.format("%6.3f", (float) (j / 1000.0));
			else
				s = String.format("%d", j);
			int sw = fm.stringWidth(s);
			g.setColor(Color.black);
			g.drawString(s, gxl - sw, (int) p1.getY());
		}
	}

	/**
	 * Makes one pass over opList. It records per-graph minima and maxima for model A, for the
	 * linked model B op, and for the A-B differences behind graphs 10..14. setHiLo reads these
	 * ranges on every paint. The work arrays are reused on every iteration.
	 */
	public void getDataRange() {
		int[] crucial = { 0, 0, 0, 0, 0 };
		int[] bcrucial = { 0, 0, 0, 0, 0 };
		boolean firstA = true, firstB = true, firstDelta = true;
		int[] delta = { 0, 0, 0, 0, 0 };

		for (int i = 0; i < opList.size(); i++) {
			Ops op = opList.get(i);
			Ppc ppc = op.getPpc();
			op.getCrucial(crucialAEvents, crucial);
			// When crucial[4] is 0, both crucial[3] and crucial[4] take crucial[1]'s value.
			// Durations built on them then come out as zero for this op, rather than as a
			// difference against zero.
			if (crucial[4] == 0) {
				crucial[4] = crucial[1];
				crucial[3] = crucial[1];
			}
			// mi is -1 when getMinIssue reports 0, 0 when the issue value is at or before
			// crucial[1], and otherwise crucial[4] minus that value.
			int issue = op.getMinIssue();
			int mi = 0;
			if (issue == 0)
				mi = -1; // unknown issue time
			else if (issue <= crucial[1])
				mi = 0;
			else
				mi = crucial[4] - issue;
			// Graph 9 covers loads only. Its minimum is pinned at 0, and the {0, -1} marker tells
			// the first load apart from later ones.
			if (ppc.isLoad()) {
				if (ma_ranges[9][1] < 0) {
					ma_ranges[9][0] = 0;
					ma_ranges[9][1] = crucial[3] - crucial[4];
				} else {
					if ((crucial[3] - crucial[4]) > ma_ranges[9][1]) {
						ma_ranges[9][1] = crucial[3] - crucial[4];
					}
				}
			}
			// The first op seeds every slot with min = max.
			if (firstA) {
				// a_disp is chosen so that the first op's value is exactly 1000.
				a_disp = crucial[0] - 1;
				// For example, with a_disp 99, op 3 with crucial[0] = 107 gives (8 * 1000) / 4 =
				// 2000.
				int cpi = (crucial[0] - a_disp) * 1000 / (i + 1);
				ma_ranges[0][0] = crucial[1] - crucial[2];
				ma_ranges[0][1] = crucial[1] - crucial[2];
				ma_ranges[1][0] = crucial[4] - crucial[1];
				ma_ranges[1][1] = crucial[4] - crucial[1];
				ma_ranges[2][0] = crucial[3] - crucial[1];
				ma_ranges[2][1] = crucial[3] - crucial[1];
				ma_ranges[3][0] = crucial[3] - crucial[4];
				ma_ranges[3][1] = crucial[3] - crucial[4];
				ma_ranges[4][0] = crucial[0] - crucial[3];
				ma_ranges[4][1] = crucial[0] - crucial[3];
				ma_ranges[5][0] = crucial[0] - crucial[1];
				ma_ranges[5][1] = crucial[0] - crucial[1];
				ma_ranges[6][0] = crucial[0] - crucial[2];
				ma_ranges[6][1] = crucial[0] - crucial[2];
				ma_ranges[7][0] = mi;
				ma_ranges[7][1] = mi;
				ma_ranges[8][0] = cpi;
				ma_ranges[8][1] = cpi;
				firstA = false;
			} else {
				int cpi;
				// An op whose crucial[0] is 0 takes the current minimum, so it cannot widen the
				// range.
				if (crucial[0] > 0)
					cpi = (crucial[0] - a_disp) * 1000 / (i + 1);
				else
					cpi = ma_ranges[8][0];
				// After seeding, min <= max always holds. A value below min therefore cannot also
				// exceed max, so else-if is enough.
				if ((crucial[1] - crucial[2]) < ma_ranges[0][0])
					ma_ranges[0][0] = crucial[1] - crucial[2];
				else if (crucial[1] - crucial[2] > ma_ranges[0][1])
					ma_ranges[0][1] = crucial[1] - crucial[2];
				if ((crucial[4] - crucial[1]) < ma_ranges[1][0])
					ma_ranges[1][0] = crucial[4] - crucial[1];
				else if (crucial[4] - crucial[1] > ma_ranges[1][1])
					ma_ranges[1][1] = crucial[4] - crucial[1];
				if ((crucial[3] - crucial[1]) < ma_ranges[2][0])
					ma_ranges[2][0] = crucial[3] - crucial[1];
				else if (crucial[3] - crucial[1] > ma_ranges[2][1])
					ma_ranges[2][1] = crucial[3] - crucial[1];
				if ((crucial[3] - crucial[4]) < ma_ranges[3][0])
					ma_ranges[3][0] = crucial[3] - crucial[4];
				else if (crucial[3] - crucial[4] > ma_ranges[3][1])
					ma_ranges[3][1] = crucial[3] - crucial[4];
				if ((crucial[0] - crucial[3]) < ma_ranges[4][0])
					ma_ranges[4][0] = crucial[0] - crucial[3];
				else if (crucial[0] - crucial[3] > ma_ranges[4][1])
					ma_ranges[4][1] = crucial[0] - crucial[3];
				if ((crucial[0] - crucial[1]) < ma_ranges[5][0])
					ma_ranges[5][0] = crucial[0] - crucial[1];
				else if (crucial[0] - crucial[1] > ma_ranges[5][1])
					ma_ranges[5][1] = crucial[0] - crucial[1];
				if ((crucial[0] - crucial[2]) < ma_ranges[6][0])
					ma_ranges[6][0] = crucial[0] - crucial[2];
				else if (crucial[0] - crucial[2] > ma_ranges[6][1])
					ma_ranges[6][1] = crucial[0] - crucial[2];
				if (mi < ma_ranges[7][0])
					ma_ranges[7][0] = mi;
				else if (mi > ma_ranges[7][1])
					ma_ranges[7][1] = mi;
				if (cpi < ma_ranges[8][0])
					ma_ranges[8][0] = cpi;
				else if (cpi > ma_ranges[8][1])
					ma_ranges[8][1] = cpi;
			}

			// The model B range and the delta ranges are gathered only with two models, using the
			// op linked to each model A op.
			if (!overlord.getSingle()) {
				Ops bop = op.getLink();
				bop.getCrucial(crucialBEvents, bcrucial);
				if (bcrucial[4] == 0) {
					bcrucial[4] = bcrucial[1];
					bcrucial[3] = bcrucial[1];
				}
				issue = bop.getMinIssue();
				if (issue == 0)
					mi = -1; // unknown issue time
				else if (issue <= bcrucial[1])
					mi = 0;
				else
					mi = bcrucial[4] - issue;

				if (ppc.isLoad()) {
					if (mb_ranges[9][1] < 0) {
						mb_ranges[9][0] = 0;
						mb_ranges[9][1] = bcrucial[3] - bcrucial[4];
					} else {
						if ((bcrucial[3] - bcrucial[4]) > mb_ranges[9][1]) {
							mb_ranges[9][1] = bcrucial[3] - bcrucial[4];
						}
					}
				}

				if (firstB) {
					b_disp = bcrucial[0] - 1;
					int bcpi = (bcrucial[0] - b_disp) * 1000 / (i + 1);
					mb_ranges[0][0] = bcrucial[1] - bcrucial[2];
					mb_ranges[0][1] = bcrucial[1] - bcrucial[2];
					mb_ranges[1][0] = bcrucial[4] - bcrucial[1];
					mb_ranges[1][1] = bcrucial[4] - bcrucial[1];
					mb_ranges[2][0] = bcrucial[3] - bcrucial[1];
					mb_ranges[2][1] = bcrucial[3] - bcrucial[1];
					mb_ranges[3][0] = bcrucial[3] - bcrucial[4];
					mb_ranges[3][1] = bcrucial[3] - bcrucial[4];
					mb_ranges[4][0] = bcrucial[0] - bcrucial[3];
					mb_ranges[4][1] = bcrucial[0] - bcrucial[3];
					mb_ranges[5][0] = bcrucial[0] - bcrucial[1];
					mb_ranges[5][1] = bcrucial[0] - bcrucial[1];
					mb_ranges[6][0] = bcrucial[0] - bcrucial[2];
					mb_ranges[6][1] = bcrucial[0] - bcrucial[2];
					mb_ranges[7][0] = mi;
					mb_ranges[7][1] = mi;
					mb_ranges[8][0] = bcpi;
					mb_ranges[8][1] = bcpi;
					firstB = false;

				} else {
					int bcpi;

					if (bcrucial[0] > 0)
						bcpi = (bcrucial[0] - b_disp) * 1000 / (i + 1);
					else
						bcpi = mb_ranges[8][0];
					if ((bcrucial[1] - bcrucial[2]) < mb_ranges[0][0])
						mb_ranges[0][0] = (bcrucial[1] - bcrucial[2]);
					else if ((bcrucial[1] - bcrucial[2]) > mb_ranges[0][1])
						mb_ranges[0][1] = (bcrucial[1] - bcrucial[2]);
					if ((bcrucial[4] - bcrucial[1]) < mb_ranges[1][0])
						mb_ranges[1][0] = (bcrucial[4] - bcrucial[1]);
					else if ((bcrucial[4] - bcrucial[1]) > mb_ranges[1][1])
						mb_ranges[1][1] = (bcrucial[4] - bcrucial[1]);
					if ((bcrucial[3] - bcrucial[1]) < mb_ranges[2][0])
						mb_ranges[2][0] = (bcrucial[3] - bcrucial[1]);
					else if ((bcrucial[3] - bcrucial[1]) > mb_ranges[2][1])
						mb_ranges[2][1] = (bcrucial[3] - bcrucial[1]);
					if ((bcrucial[3] - bcrucial[4]) < mb_ranges[3][0])
						mb_ranges[3][0] = (bcrucial[3] - bcrucial[4]);
					else if ((bcrucial[3] - bcrucial[4]) > mb_ranges[3][1])
						mb_ranges[3][1] = (bcrucial[3] - bcrucial[4]);
					if ((bcrucial[0] - bcrucial[3]) < mb_ranges[4][0])
						mb_ranges[4][0] = (bcrucial[0] - bcrucial[3]);
					else if ((bcrucial[0] - bcrucial[3]) > mb_ranges[4][1])
						mb_ranges[4][1] = (bcrucial[0] - bcrucial[3]);
					if ((bcrucial[0] - bcrucial[1]) < mb_ranges[5][0])
						mb_ranges[5][0] = (bcrucial[0] - bcrucial[1]);
					else if ((bcrucial[0] - bcrucial[1]) > mb_ranges[5][1])
						mb_ranges[5][1] = (bcrucial[0] - bcrucial[1]);
					if ((bcrucial[0] - bcrucial[2]) < mb_ranges[6][0])
						mb_ranges[6][0] = (bcrucial[0] - bcrucial[2]);
					else if ((bcrucial[0] - bcrucial[2]) > mb_ranges[6][1])
						mb_ranges[6][1] = (bcrucial[0] - bcrucial[2]);
					if (mi < mb_ranges[7][0])
						mb_ranges[7][0] = mi;
					else if (mi > mb_ranges[7][1])
						mb_ranges[7][1] = mi;
					if (bcpi < mb_ranges[8][0])
						mb_ranges[8][0] = bcpi;
					else if (bcpi > mb_ranges[8][1])
						mb_ranges[8][1] = bcpi;
				}
				// In the delta ranges, slots 0, 1 and 4 record how the A-B difference for
				// crucial[2], crucial[1] and crucial[0] changes from one op to the next, with
				// delta holding the previous difference. Slots 2 and 3 record differences of
				// durations directly. These match getYElement cases 10..14, and the ranges start
				// at [0, 0].
				if (firstDelta) {

					dranges[0][0] = 0;
					dranges[0][1] = 0;
					delta[0] = (crucial[2] - bcrucial[2]);

					dranges[1][0] = 0;
					dranges[1][1] = 0;
					delta[1] = (crucial[1] - bcrucial[1]);
					if (crucial[4] != 0 && bcrucial[4] != 0) {
						dranges[2][0] = (crucial[4] - crucial[1])
								- (bcrucial[4] - bcrucial[1]);
						dranges[2][1] = dranges[2][0];
					} else {
						dranges[2][0] = 0;
						dranges[2][1] = 0;
					}
					if (crucial[4] != 0 && bcrucial[4] != 0) {
						dranges[3][0] = (crucial[3] - crucial[4])
								- (bcrucial[3] - bcrucial[4]);
						dranges[3][1] = dranges[3][0];
					} else {
						dranges[3][0] = 0;
						dranges[3][1] = 0;
					}
					dranges[4][0] = 0;
					dranges[4][1] = 0;
					delta[4] = (crucial[0] - bcrucial[0]);
					firstDelta = false;
				} else {

					if (((crucial[2] - bcrucial[2]) - delta[0]) < dranges[0][0]) {
						dranges[0][0] = (crucial[2] - bcrucial[2]) - delta[0];
					} else if (((crucial[2] - bcrucial[2]) - delta[0]) > dranges[0][1]) {
						dranges[0][1] = (crucial[2] - bcrucial[2]) - delta[0];
					}
					delta[0] = (crucial[2] - bcrucial[2]);

					if (((crucial[1] - bcrucial[1]) - delta[1]) < dranges[1][0]) {
						dranges[1][0] = (crucial[1] - bcrucial[1]) - delta[1];
					} else if (((crucial[1] - bcrucial[1]) - delta[1]) > dranges[1][1]) {
						dranges[1][1] = (crucial[1] - bcrucial[1]) - delta[1];
					}
					delta[1] = (crucial[1] - bcrucial[1]);

					// Duration deltas are counted only when both models report a nonzero
					// crucial[4] for the op.
					if (crucial[4] != 0 && bcrucial[4] != 0) {
						if (((crucial[4] - crucial[1]) - (bcrucial[4] - bcrucial[1])) < dranges[2][0]) {
							dranges[2][0] = (crucial[4] - crucial[1])
									- (bcrucial[4] - bcrucial[1]);
						}

						if (((crucial[4] - crucial[1]) - (bcrucial[4] - bcrucial[1])) > dranges[2][1]) {
							dranges[2][1] = (crucial[4] - crucial[1])
									- (bcrucial[4] - bcrucial[1]);
						}
					}
					if (crucial[4] != 0 && bcrucial[4] != 0) {
						if (((crucial[3] - crucial[4]) - (bcrucial[3] - bcrucial[4])) < dranges[3][0]) {
							dranges[3][0] = (crucial[3] - crucial[4])
									- (bcrucial[3] - bcrucial[4]);
						}

						if (((crucial[3] - crucial[4]) - (bcrucial[3] - bcrucial[4])) > dranges[3][1]) {
							dranges[3][1] = (crucial[3] - crucial[4])
									- (bcrucial[3] - bcrucial[4]);
						}
					}

					if (((crucial[0] - bcrucial[0]) - delta[4]) < dranges[4][0]) {
						dranges[4][0] = (crucial[0] - bcrucial[0]) - delta[4];
					} else if (((crucial[0] - bcrucial[0]) - delta[4]) > dranges[4][1]) {
						dranges[4][1] = (crucial[0] - bcrucial[0]) - delta[4];
					}
					delta[4] = (crucial[0] - bcrucial[0]);
				}
			}
		}
	}

	/**
	 * Returns the label itself as the component the viewer places.
	 */
	public JComponent getWidget() {
		return this;
	}

	/**
	 * Returns the y value of graph elem for the op at index. With which set, it reads the linked
	 * model B op. Otherwise it reads model A, and for graphs 10 and up it also reads the link into
	 * bcrucial. Returns 0 for an unknown elem.
	 */
	public int getYElement(int elem, int index, boolean which) {
		int [] crucial = { 0, 0, 0, 0, 0 };
		int [] bcrucial = { 0, 0, 0, 0, 0 };
		int y;

		Ops op = opList.get(index);
		if (which && !overlord.getSingle()) {
			op = op.getLink();
			op.getCrucial(crucialBEvents,  crucial);

		} else {
			op.getCrucial(crucialAEvents, crucial);
			// Graphs at or above ma_ranges.length (10) compare the two models, so they need both
			// sets of values.
			if (elem >= ma_ranges.length && !overlord.getSingle()) {
				op.getLink().getCrucial(crucialBEvents, bcrucial);
			}
		}
		y = 0;
		if (op != null) {
			switch (elem) {
				case 0: {
					y =crucial[1] - crucial[2];
					break;
				}
				// 0 when the op has no crucial[4] value.
				case 1: {
					if (crucial[4] == 0)
						y = 0;
					else
						y = crucial[4] - crucial[1];
					break;
				}
				case 2: {
					if (crucial[3] == 0)
						y = 0;
					else
						y = crucial[3] - crucial[1];
					break;
				}
				case 3: {
					y = crucial[3] - crucial[4];
					break;
				}
				// Falls back to crucial[0] - crucial[1] when crucial[3] is 0.
				case 4: {
					if (crucial[3] == 0)
						y = crucial[0] - crucial[1];
					else
						y = crucial[0] - crucial[3];
					break;
				}
				case 5: {
					y = crucial[0] - crucial[1];
					break;
				}
				case 6: {
					y = crucial[0] - crucial[2];
					break;
				}
				// An unknown issue value becomes -1, which is at or below any nonnegative
				// crucial[1], so such ops plot at 0.
				case 7: {
					int issue = op.getMinIssue();
					if (issue == 0)
						issue = -1; // unknown issue time
					if (issue <= crucial[1])
						y = 0;
					else
						y = crucial[4] - issue;
					break;
				}
				case 8: {
					// The field base is taken from the origin recorded by getDataRange for the
					// model being read, so a plot starting at x_lo > 0 uses the right base.
					base = (which && !overlord.getSingle()) ? b_disp : a_disp;
					// For example, with base 99, index 4 and crucial[0] = 107, y is (8 * 1000) / 4
					// = 2000.
					if (index == 0) {
						y = 0;
						base = crucial[0] - 1;
					} else
						y = (crucial[0] - base) * 1000 / index;
					break;
				}
				case 9: {
					Ppc ppc = op.getPpc();
					if (ppc.isLoad()) {
						y = crucial[3] - crucial[4];
					} else
						y = 0;
					break;
				}
				// Stateful: the first call after newOffset returns 0 and stores the difference.
				// Each later call returns the change since the previous call and then stores the
				// new difference. Calls must therefore run in index order within one pass. For
				// example, differences 5, 7, 4 plot as 0, 2, -3.
				case 10: {
					int ref = crucial[2] - bcrucial[2];
					if (newOffset) {
						newOffset = false;
						doffset = ref;
						y = ref - doffset;
					} else {
						y = ref - doffset;
						doffset = crucial[2] - bcrucial[2];
					}
					break;
				}
				case 11: {
					int ref = crucial[1] - bcrucial[1];
					if (newOffset) {
						newOffset = false;
						doffset = ref;
						y = ref - doffset;
					} else {
						y = ref - doffset;
						doffset = crucial[1] - bcrucial[1];
					}
					break;
				}
				// Difference of the two models' durations. It is 0 if either model lacks
				// crucial[4].
				case 12: {
					if (crucial[4] == 0 || bcrucial[4] == 0)
						y = 0;
					else
						y = (crucial[4] - crucial[1])
						- (bcrucial[4] - bcrucial[1]);
					break;
				}
				case 13: {
					if (crucial[4] == 0 || bcrucial[4] == 0)
						y =  0;
					else
						y = (crucial[3] - crucial[4])
						- (bcrucial[3] - bcrucial[4]);
					break;
				}
				case 14: {
					int ref = crucial[0] - bcrucial[0];
					if (newOffset) {
						newOffset = false;
						doffset = ref;
						y = ref - doffset;
					} else {
						y =  ref - doffset;
						doffset = crucial[0] - bcrucial[0];
					}
					break;
				}
				default:
					System.out.format("getYElement: elem %d is invalid!%n", elem);
			}
		}
		return y;
	}

	/**
	 * With shifted set (Ctrl held), cycles gindex through 0..14 in either direction, wrapping at
	 * the ends, and marks the matching menu item. Without Ctrl, it moves to the previous or next
	 * basic block in block mode and drops the cached block so that setHiLo fetches it.
	 */
	public void horizontalMovement(boolean left, boolean shifted) {
			if (left) {
				if(shifted) {
					if (gindex > 0)
						--gindex;
					else
						gindex = 14;
					setGraphActive(gindex);
				} else {
					if (bbMode) {
						--bbnum;
						basicBlock = null;
					}
				}
				repaint();
			} else {
				if (shifted) {
					if (gindex < 14)
						++gindex;
					else
						gindex = 0;
					setGraphActive(gindex);
				} else {
					if (bbMode) {
						++bbnum;
						basicBlock = null;
					}
				}
				repaint();
			}
	}
	
	/**
	 * Appends the graph, thread, mode and exit items to the viewer's global menu bar. It is called
	 * once from setupActionTable after all of them exist.
	 */
	public void makeMenu() {
		overlord.getGlobalMenuBar().add(graphMenu);
		overlord.getGlobalMenuBar().add(threadMenu);
		overlord.getGlobalMenuBar().add(modeMenu);
		overlord.getGlobalMenuBar().add(exitMenuItem);
	}

	/**
	 * Maps data to pixels linearly, flipping y because gyl is the top row. It relies on
	 * calculateScale having set dxr and dyr. For example, with dxl 0, dxr 11200, gxl 50 and gxr
	 * 560, x = 5600 maps to 330. Point.setLocation rounds both results to integers.
	 */
	public Point mapPoint(double x, double y) {
		Point p = new Point();
		p.setLocation(gxl + (x - dxl) / dxr * gxr, gyl + (1.0 - (y - dyl) / dyr) * gyr);
		return p;
	}

	public void mouseClicked(MouseEvent event) {
	}

	/**
	 * While rubber-banding, the moving corner is stored in data units and the box is redrawn on
	 * repaint.
	 */
	public void mouseDragged(MouseEvent event) {
		if (rubberbanding) {
			Point p = unmapPoint(event.getX(), event.getY());
			last_x = p.getX();
			last_y = p.getY();
			repaint();
		} else if (panning) {
			unmapPoint(start_x, start_y);
			unmapPoint(event.getX(), event.getY());
			repaint();
		}
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mouseMoved(MouseEvent event) {
		Point p = unmapPoint(event.getX(), event.getY());
		int x = (int) p.getX();
		int y = (int) p.getY();
	}

	/**
	 * Button 1 starts a pan and records the pixel position. Button 2 places the crosshair at the
	 * pointer in data units. Button 3 anchors a rubber-band box in data units.
	 */
	public void mousePressed(MouseEvent event) {
		int button = event.getButton();
		if (button == MouseEvent.BUTTON1) {
			start_x = event.getX();
			start_y = event.getY();
			panning = true;
		} else if (button == MouseEvent.BUTTON2) {
			crosshairs = true;
			Point p = unmapPoint(event.getX(), event.getY());
			cross_x = p.getX();
			cross_y = p.getY();
			repaint();
		} else if (button == MouseEvent.BUTTON3) {
			Point p = unmapPoint(event.getX(), event.getY());
			start_x = p.getX();
			start_y = p.getY();
			rubberbanding = true;
		}
	}

	/**
	 * Ends whichever drag is active. Panning takes precedence when both flags are set.
	 */
	public void mouseReleased(MouseEvent event) {
		if (panning) {
			panning = false;
		} else if (rubberbanding) {
			rubberbanding = false;
			Point start = new Point();
			start.setLocation(start_x, start_y);
			Point end = unmapPoint(event.getX(), event.getY());
			validate();
			repaint();
		}
	}


	/**
	 * Each paint measures the component, lays out margins if fmHeight was reset, sets the plot
	 * rectangle, and then runs setHiLo, calculateScale and the ratio computation in that order.
	 * Drawing depends on all of these.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Focus is requested so that the arrow-key bindings, registered for the focused component,
		// reach this label.
		requestFocusInWindow();
		wWidth = getWidth();
		wHeight = getHeight();
		overlord.getCurrentTabBound();

		// Margin layout runs only when fmHeight is 0: the first paint, or after regraph. It uses
		// the x_hi and y_hi left from the previous setHiLo, which are 10000 on the first paint.
		if (fmHeight == 0) {
			// first time invoked (probably)
			String s = "";
			FontMetrics fm = g.getFontMetrics();
			fmHeight = fm.getHeight();
			bxh = bxh = byl = byh = fmHeight;
			s = String.format("%d", y_hi);
			// The left margin fits the widest y number plus one line of label font for the rotated
			// label. The right margin is half the widest x number, so the last centred tick label
			// fits.
			bxl = fm.stringWidth(s);
			s = String.format("%d", x_hi);
			bxh = fm.stringWidth(s) / 2;
			g.setFont(overlord.getLabelFont());
			fm = g.getFontMetrics();
			// The bottom margin holds the tick numbers, the x label and a 5-pixel gap.
			byl += fm.getHeight();
			byl += 5;
			bxl += fm.getHeight();
			g.setFont(overlord.getFont());
		}
		g.setColor(Color.white);
		g.fillRect(0, 0, wWidth, wHeight);
		g.setColor(Color.lightGray);
		g.drawRect(bxl, byh, wWidth - (bxl + bxh), wHeight - (byl + byh));
		// The plot rectangle sits inside the margins, with gyl as the top edge and gyh as the
		// bottom edge.
		gxl = bxl;
		gyl = byh;
		gxh = wWidth - bxh;
		gyh = wHeight - byl;
		gxr = gxh - gxl;
		gyr = gyh - gyl;
		setHiLo(gindex);
		calculateScale();

		// Computed after calculateScale, since they divide by the rounded data widths.
		xr = (double) gxr / (double) dxr;
		yr = (double) gyr / (double) dyr;

		String ylabel;
		boolean cpi = false;
		switch (gindex) {
		case 0:
			ylabel = "Fetch to Dispatch";
			break;
		case 1:
			ylabel = "Dispatch to Issue";
			break;
		case 2:
			ylabel = "Dispatch to Finish";
			break;
		case 3:
			ylabel = "Issue to Finish";
			break;
		case 4:
			ylabel = "Finish to Complete";
			break;
		case 5:
			ylabel = "Dispatch to Complete";
			break;
		case 6:
			ylabel = "Fetch to Complete";
			break;
		case 7:
			ylabel = "Dependence Resolution to Issue";
			break;
		case 8:
			ylabel = "Cycles per IOP";
			cpi = true;
			break;
		case 9:
			ylabel = "load latency";
			break;
		case 10:
			ylabel = "Raw Fetch Time Delta";
			break;
		case 11:
			ylabel = "Raw Dispatch Time Delta";
			break;
		case 12:
			ylabel = "Raw Issue Time Delta";
			break;
		case 13:
			ylabel = "Raw Finish Time Delta";
			break;
		case 14:
			ylabel = "Raw Complete Time Delta";
			break;
		// Values outside 0..14 get a placeholder label: -2 gives "No Graphs" and any other value
		// gives "Multiple Graphs".
		default: {
			if (gindex == -2)
				ylabel = "No Graphs";
			else
				ylabel = "Multiple Graphs";
			break; }
		}
		drawScale(g, cpi);
		drawLabels(g, "Iops", ylabel);
		drawGraph(g);

		// The crosshair is drawn 3 pixels wide in the tooltip background colour and spans the
		// whole plot. The previous stroke is restored afterwards.
		if (crosshairs) {
			Graphics2D g2 = (Graphics2D) g;
			Stroke stroke = g2.getStroke();
			g2.setStroke(new BasicStroke(3));
			g.setColor(UIManager.getColor("ToolTip.background"));
			Point p = mapPoint(cross_x, cross_y);
			g.drawLine((int) p.getX(), byh, (int) p.getX(), wHeight - byl);
			g.drawLine(bxl, (int) p.getY(), wWidth - bxh, (int) p.getY());
			g2.setStroke(stroke);
		}
		// The box is drawn as four lines between its opposite corners, which works whichever
		// direction the drag went.
		if (rubberbanding) {
			g.setColor(Color.black);
			Point origin = mapPoint(start_x, start_y);
			Point first = mapPoint(last_x, last_y);
			g.drawLine((int) origin.getX(), (int) origin.getY(), (int) origin.getX(),
					(int) first.getY());
			g.drawLine((int) origin.getX(), (int) first.getY(), (int) first.getX(),
					(int) first.getY());
			g.drawLine((int) first.getX(), (int) first.getY(), (int) first.getX(),
					(int) origin.getY());
			g.drawLine((int) first.getX(), (int) origin.getY(), (int) origin.getX(),
					(int) origin.getY());
		}
	}

	/**
	 * Prints every range to standard output. Delta rows are numbered from 10 to match gindex.
	 */
	public void printDataRanges() {
		for (int i = 0; i < ma_ranges.length; i++) {
			if (!overlord.getSingle()) {
				System.out.format(
						"[%d] m[%d] ma: (%d,%d)  mb: (%d,%d)%n",
						i, i, ma_ranges[i][0], ma_ranges[i][1], mb_ranges[i][0], mb_ranges[i][1]);
			} else
				System.out.format("[%d] m[%d] ma: (%d,%d)%n", i, i, ma_ranges[i][0],
						ma_ranges[i][1]);
		}
		for (int i = 0; i < dranges.length; i++) {
			System.out.format("[%d] d[%d] d: (%d,%d)%n", i + ma_ranges.length, i, dranges[i][0],
					dranges[i][1]);
		}
	}

	/**
	 * Arrow keys go in the component's focused input map. Left and Right with and without Ctrl
	 * share one action each, which then reads the modifier.
	 */
	public void setupActionTable() {
		DownAction downAction = new DownAction("Down", null, this);
		this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "doDownAction");
		getActionMap().put("doDownAction", downAction);

		LeftAction leftAction = new LeftAction("Left", null, this);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "doLeftAction");
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK),
				"doLeftAction");
		getActionMap().put("doLeftAction", leftAction);

		RightAction rightAction = new RightAction("Right", null, this);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "doRightAction");
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK),
				"doRightAction");
		getActionMap().put("doRightAction", rightAction);

		UpAction upAction = new UpAction("Up", null, this);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "doUpAction");
		getActionMap().put("doUpAction", upAction);
		
		// The graph actions carry numbers 0..14, which must match the gindex values used by
		// getYElement, setHiLo and the y labels.
		dFGraphAction = new GraphAction("d-F time", null,
				"time from Fetch to dispatch", null, this, 0, null);
		idGraphAction = new GraphAction("i-d time", null,
				"time from dispatch to issue", null, this, 1, null);
		fdGraphAction = new GraphAction("f-d time", null,
				"time from dispatch to finish", null, this, 2, null);
		fiGraphAction = new GraphAction("f-i time", null,
				"time from issue to finish", null, this, 3, null);
		cfGraphAction = new GraphAction("c-f time", null,
				"time from finish to completion", null, this, 4, null);
		cdGraphAction = new GraphAction("c-d time", null,
				"time from dispatch to completion", null, this, 5, null);
		cFGraphAction = new GraphAction("c-F time", null,
				"time from Fetch to completion", null, this, 6, null);
		depGraphAction = new GraphAction("dep time", null,
				"issue time relative to finish of lastest register dependence", null, this, 7, null);
		cpiGraphAction = new GraphAction("cycles per iop", null,
				"instantaneous cycles per iop", null, this, 8, null);
		latencyGraphAction = new GraphAction("load latencies", null,
				"load latencies", null, this, 9, null);
		rawFGraphAction = new GraphAction("raw Fetch deltas", null,
				"delta of raw Fetch times across models", null, this, 10, null);
		rawdGraphAction = new GraphAction("raw dispatch deltas", null,
				"delta of raw dispatch times across models", null, this, 11, null);
		rawidGraphAction = new GraphAction("raw i-d deltas", null,
				"deltas of i-d times across models", null, this, 12, null);
		rawfiGraphAction = new GraphAction("raw f-i deltas", null,
				"deltas of f-i times across models", null, this, 13, null);
		rawcGraphAction = new GraphAction("raw completion deltas", null,
				"deltas of raw completion times across models", null, this, 14, null);
				
		graphMenu = new JMenu("Graphs");
		// A ButtonGroup keeps the graph radio items mutually exclusive.
		ButtonGroup btngrp = new ButtonGroup();
		JRadioButtonMenuItem mi = new JRadioButtonMenuItem( dFGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(idGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(fdGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(fiGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(cfGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(cdGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(cFGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		graphMenu.addSeparator();
		mi = new JRadioButtonMenuItem(depGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(cpiGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);	
		mi = new JRadioButtonMenuItem(latencyGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		// The load-latency item is preselected to match the initial gindex of 9.
		mi.setSelected(true);
		graphMenu.addSeparator();
		mi = new JRadioButtonMenuItem(rawFGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(rawdGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(rawidGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(rawfiGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		mi = new JRadioButtonMenuItem(rawcGraphAction);
		btngrp.add(mi);
		graphMenu.add(mi);
		
		// Thread actions use codes that setThreadModel decodes: -1 and -2 for the models, 0..7 for
		// threads, -4 for all and -5 for none.
		aAction = new ThreadAction("Display model A graphs", null,
				"Enable display of model A graphs",
				KeyStroke.getKeyStroke("F5"), this, -1);
		bAction = new ThreadAction("Display model B graphs", null,
				"Enable display of model B graphs",
				KeyStroke.getKeyStroke("F6"), this, -2);
		txAction = new ThreadAction[threads];
		txAction[0] = new ThreadAction("Display T0 graph", null,
				"Enable display of T0 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_DOWN_MASK), this, 0);
		txAction[1] = new ThreadAction("Display T1 graph", null,
				"Enable display of T1 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_DOWN_MASK), this, 1);
		txAction[2] = new ThreadAction("Display T2 graph", null,
				"Enable display of T2 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_DOWN_MASK), this, 2);
		txAction[3] = new ThreadAction("Display T3 graph", null,
				"Enable display of T3 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_DOWN_MASK), this, 3);
		txAction[4] = new ThreadAction("Display T4 graph", null,
				"Enable display of T4 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_DOWN_MASK), this, 4);
		txAction[5] = new ThreadAction("Display T5 graph", null,
				"Enable display of T5 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_DOWN_MASK), this, 5);
		txAction[6] = new ThreadAction("Display T6 graph", null,
				"Enable display of T6 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_DOWN_MASK), this, 6);
		txAction[7] = new ThreadAction("Display T7 graph", null,
				"Enable display of T7 graph",
				KeyStroke.getKeyStroke(KeyEvent.VK_8, KeyEvent.CTRL_DOWN_MASK), this, 7);
		allTAction = new ThreadAction("Show all thread graphs", null,
				"Enable all threads for graph display",
				KeyStroke.getKeyStroke("F4"), this, -4);
		noneTAction = new ThreadAction("Show no thread graphs", null,
				"Disable all threads for graph display",
				KeyStroke.getKeyStroke("F3"), this, -5);
		threadMenu = new JMenu("Thread/Model");
		JCheckBoxMenuItem cbmi = new JCheckBoxMenuItem(aAction); 
		threadMenu.add(cbmi);
		cbmi.setSelected(showA);
		cbmi = new JCheckBoxMenuItem(bAction);
		threadMenu.add(cbmi);
		cbmi.setSelected(showB);
		threadMenu.addSeparator();
		threadMenu.addSeparator();
		for (int i = 0; i < threads; i++) {
			// SELECTED_KEY is set before each checkbox is built, so the item starts in the
			// thread's current state.
			txAction[i].putValue(Action.SELECTED_KEY, showThread[i]);
			cbmi = new JCheckBoxMenuItem(txAction[i]);
			threadMenu.add(cbmi);
		}
		threadMenu.addSeparator();
		JMenuItem mmi = new JMenuItem(allTAction);
		threadMenu.add(mmi);
		mmi = new JMenuItem(noneTAction);
		threadMenu.add(mmi);
		
		// Mode codes 0 and 1 go to changeMode. The full-run item starts selected, matching bbMode
		// = false.
		normalMode = new ModeAction("Show graphs (full run)", null, this, 0);
		blockMode = new ModeAction("Show graphs (selected block)", null, this, 1);
		modeMenu = new JMenu("Mode");
		btngrp = new ButtonGroup();
		mi = new JRadioButtonMenuItem(normalMode);
		btngrp.add(mi);
		modeMenu.add(mi);
		mi.setSelected(true); //initial mode
		mi = new JRadioButtonMenuItem(blockMode);
		btngrp.add(mi);
		modeMenu.add(mi);
		ExitAction exitAction = new ExitAction("Exit", null, this);
		exitMenuItem = new JMenuItem(exitAction);
		makeMenu();
	}

	/**
	 * Clearing fmHeight makes the next paint recompute the margins before drawing.
	 */
	public void regraph() {
		fmHeight = 0;
		repaint();
	}

	/**
	 * Switches to graph i, marks its menu item and repaints.
	 */
	public void selectGraph(int i) {
		gindex = i;
		setGraphActive(i);
		repaint();
	}

	/**
	 * Setting SELECTED_KEY on an action selects its bound radio item, and the ButtonGroup then
	 * clears the others. Any value outside 0..14 only prints a message.
	 */
	public void setGraphActive(int gindex) {
		switch (gindex) {
		case 0:
			dFGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 1:
			idGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 2:
			fdGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 3:
			fiGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 4:
			cfGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 5:
			cdGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 6:
			cFGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 7:
			depGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 8:
			cpiGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 9:
			latencyGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 10:
			rawFGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 11:
			rawdGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 12:
			rawidGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 13:
			rawfiGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		case 14:
			rawcGraphAction.putValue(Action.SELECTED_KEY, true);
			break;
		default:
			System.out.format("Huh?  What happened here?%n");
		}
	}
	
	/**
	 * Sets the x window in one of three ways: the current basic-block instance, a fixed window of
	 * x_useRange ops from x_val, or the whole list. It then sets the y range from the stored
	 * ranges. g must lie in 0..14, since it indexes those arrays directly.
	 */
	public void setHiLo(int g) {
		if (bbMode) {
			// The block is fetched only when the cache was cleared, and instance restarts at 1 for
			// each new block.
			if (basicBlock == null) {
				basicBlock = overlord.getSync().getBasicBlock(true, thread, bbnum);
				instance = 1;
			}
			if (basicBlock == null)
				System.out.format("Why is basicBlock null?%n");
			else {
				// The window starts at the bound op number of the first instruction of the chosen
				// instance and spans the block's instruction count.
				Ppc ppc = basicBlock.getPpcInstanceInstruction(instance, 0);
				if (ppc != null) {
					x_lo = ppc.getOp(0).getBoundOpNum();
				} else {
					System.out.format("Why is ppc instruction null?%n");
					x_lo = 0;
				}
				x_hi = x_lo + basicBlock.getInsCount();
			}
			System.out.format("x: (%d,%d)  y: (%d,%d)%n", x_lo, x_hi, y_lo, y_hi);
		} else if (x_useRange == 0) {
			x_lo = 0;
			x_hi = opList.size();
		} else {
			x_lo = x_val;
			x_hi = x_lo + x_useRange;
		}
		// Graphs 0..9 span the union of the two models' ranges, so both curves share one axis.
		// Graphs 10..14 use the delta ranges.
		if (g < 10) {
			y_lo = ma_ranges[g][0];
			if (mb_ranges[g][0] < y_lo)
				y_lo = mb_ranges[g][0];
			y_hi = ma_ranges[g][1];
			if (mb_ranges[g][1] > y_hi)
				y_hi = mb_ranges[g][1];
		} else {
			y_hi = dranges[g - 10][1];
			y_lo = dranges[g - 10][0];
		}
	}

	/**
	 * Applies a thread or model code and mirrors each changed flag into its action's SELECTED_KEY,
	 * so the check items follow. "All" enables exactly the threads the sync object reports active.
	 * Toggling B has no effect with a single model.
	 */
	public void setThreadModel (int ual) {
		switch (ual) {
		case -5: {// None
			for (int i = 0; i < threads; i++) {
				if (showThread[i]) {
					showThread[i] = false;
					txAction[i].putValue(Action.SELECTED_KEY, false);
				}
			}
			break;
		}
		case -4: {// All
			for (int i = 0; i < threads; i++) {
				if (overlord.getSync().threadActive(true, i)) {
					showThread[i] = true;
					txAction[i].putValue(Action.SELECTED_KEY, true);
				} else {
					showThread[i] = false;
					txAction[i].putValue(Action.SELECTED_KEY, false);
				}
			}
			break;
		}
			case -2: // Toggle model B
				if (!overlord.getSingle()) {
					showB = !showB;
				    bAction.putValue(Action.SELECTED_KEY, showB);
				}
				break;
			case -1: // Toggle show Model A
				showA = !showA;
			    aAction.putValue(Action.SELECTED_KEY, showA);
				break;
			default: {
				if (ual >= 0 && ual < threads) {
					showThread[ual] = !showThread[ual];
					txAction[ual].putValue(Action.SELECTED_KEY, showThread[ual]);
				} else
					System.out.format("What is %d in CompletesView::selectGraph?%n", ual);
				break;
			}
		}
		repaint();
	}
	
	/**
	 * Converts pixels back to data units. The result is rounded to integers by Point.
	 */
	public Point unmapPoint(double x, double y) {
		// inverse of mapPoint:
		Point p = new Point();
		p.setLocation(dxl + (x - gxl) / gxr * dxr, dyl + (1.0 - (y - gyl) / gyr) * dyr);
		return p;
	}

	/**
	 * In block mode, Up and Down step the instance number. The cached block is kept, so the next
	 * setHiLo shows another occurrence of the same block.
	 */
	public void verticalMovement(boolean up) {
		if (up) {
			if (bbMode)
				++instance;
			repaint();
		} else {
			if (bbMode)
				--instance;
			repaint();
		}
	}

	/**
	 * Bound to the Down key. It steps to the previous block instance.
	 */
	@SuppressWarnings("serial")
	static class DownAction extends AbstractAction {
		private GraphView graphview;

		DownAction(String name, Icon icon, GraphView gv) {
			super(name, icon);
			graphview = gv;
		}

		public void actionPerformed(ActionEvent e) {
			graphview.verticalMovement(false);
		}
	}

	/**
	 * Ends the whole process when its menu item is chosen.
	 */
	@SuppressWarnings("serial")
	static class ExitAction extends AbstractAction {
		@SuppressWarnings("unused")
		private GraphView graphview;
		ExitAction(String name, Icon icon, GraphView gv) {
			super(name, icon);
			graphview = gv;
		}
		
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}

	/**
	 * Menu action carrying a graph number, which it passes to selectGraph. An accelerator is set
	 * only when one is given.
	 */
	@SuppressWarnings("serial")
	static class GraphAction extends AbstractAction {
		private GraphView graphview;
		@SuppressWarnings("unused")
		private JPopupMenu menu;
		private int val;

		GraphAction(String name, Icon icon, String dscrp, KeyStroke acc,
				GraphView gv, int i, JPopupMenu jpmi) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, dscrp);
			if (acc != null)
				putValue(ACCELERATOR_KEY, acc);
			graphview = gv;
			val = i;
			menu = jpmi;
		}

		public void actionPerformed(ActionEvent e) {
			graphview.selectGraph(val);
		}
	}

	/**
	 * Bound to Left and Ctrl+Left. With Ctrl held it changes the graph; otherwise it moves to the
	 * previous basic block.
	 */
	@SuppressWarnings("serial")
	static class LeftAction extends AbstractAction {
		private GraphView graphview;

		LeftAction(String name, Icon icon, GraphView gv) {
			super(name, icon);
			graphview = gv;
		}

		public void actionPerformed(ActionEvent event) {
			if((event.getModifiers() & InputEvent.CTRL_MASK) > 0)
				graphview.horizontalMovement(true, true);
			else
				graphview.horizontalMovement(true, false);
		}
	}

/**
 * Passes its mode code (0 full run, 1 basic block) to changeMode.
 */
@SuppressWarnings("serial")
static class ModeAction extends AbstractAction {
	private GraphView graphview;

	private int num;

	ModeAction(String name, Icon icon, GraphView gv, int n) {
		super(name, icon);
		graphview = gv;
		num = n;
	}

	public void actionPerformed(ActionEvent event) {
		graphview.changeMode(num);
	}
}

	/**
	 * Bound to Right and Ctrl+Right. With Ctrl held it changes the graph; otherwise it moves to
	 * the next basic block.
	 */
	@SuppressWarnings("serial")
	static class RightAction extends AbstractAction {
		private GraphView graphview;

		RightAction(String name, Icon icon, GraphView gv) {
			super(name, icon);
			graphview = gv;
		}

		public void actionPerformed(ActionEvent event) {
			if ((event.getModifiers() & InputEvent.CTRL_MASK) > 0)
				graphview.horizontalMovement(false, true);
			else
				graphview.horizontalMovement(false, false);
		}
	}

	/**
	 * Carries a thread or model code, which it passes to setThreadModel.
	 */
	@SuppressWarnings("serial")
	static class ThreadAction extends AbstractAction {
		private GraphView graphview;

		private int num;

		ThreadAction(String name, Icon icon, String dscrp,
				KeyStroke acc, GraphView gv, int n) {
			super(name, icon);
			putValue(SHORT_DESCRIPTION, dscrp);
			if (acc != null)
				putValue(ACCELERATOR_KEY, acc);
			graphview = gv;
			num = n;
		}

		public void actionPerformed(ActionEvent event) {
			graphview.setThreadModel(num);
		}
	}

	/**
	 * Bound to the Up key. It steps to the next block instance.
	 */
	@SuppressWarnings("serial")
	static class UpAction extends AbstractAction {
		private GraphView graphview;

		UpAction(String name, Icon icon, GraphView gv) {
			super(name, icon);
			graphview = gv;
		}

		public void actionPerformed(ActionEvent e) {
			graphview.verticalMovement(true);
		}
	}

}
