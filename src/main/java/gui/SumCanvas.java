package gui;

import events.Model;
import events.Ops;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;

/**
 * Canvas of the Events Summary View: one row for each event that occurs in a model, with its
 * symbol, description and count, in total and per thread. dpType 1 counts model A over the ops,
 * dpType 2 counts model B over each op's link. Canvas B puts each event on the row of the canvas
 * A event it is paired with. A click on a row hands the ops holding that event to the Scroll View.
 */
public class SumCanvas extends JPanel {
	private EventsSummaryView overlord;         // boss
	private int dpType;                         // mA ==> 1,  mB ==> 2
	private JScrollBar vsb;                     // vertical scroll bar
	private Model model;                        // model counted
	private List<Ops> ops;                      // ops of this model
	private List<Integer> mapping;              // event of each row, -1 for an empty row
	private List<Integer> threads;              // threads that have events
	private List<Ops> foundOps;                 // ops holding the clicked event
	private List<Integer> foundCounts;          // times each of them holds it

	SumCanvas(EventsSummaryView nboss, JPanel pan, int type, JScrollBar sb, List<Ops> opList) {
		super();
		this.overlord = nboss;
		this.dpType = type;
		this.vsb = sb;
		setFont(overlord.getOverLord().getFont());
		setBackground(Color.white);
		model = (dpType == 1) ? overlord.getOverLord().getModelA() : overlord.getOverLord().getModelB();

		// count the events of this model's ops
		ops = new ArrayList<Ops>();
		for (Ops op : opList) {
			Ops o = (dpType == 1) ? op : op.getLink();
			if (o != null) {
				ops.add(o);
				o.countEvents(model, true);
			}
		}
		List<Integer> occurring = new ArrayList<Integer>();
		for (int e = 0; e <= model.getMax(); e++) {
			if (model.isValidEvent(e) && model.getEventCountSum(e, true) > 0) {
				occurring.add(e);
			}
		}
		threads = new ArrayList<Integer>();
		for (int t = 0; t < overlord.getThreadCount(); t++) {
			int n = 0;
			for (int e : occurring) {
				n += model.getEventCount(e, t, true);
			}
			if (n > 0) {
				threads.add(t);
			}
		}

		if (dpType == 1) {
			mapping = occurring;
		} else {
			// line up with canvas A: each of its rows takes the first paired event found here
			mapping = new ArrayList<Integer>();
			for (int eventA : overlord.getCanvasA().mapping) {
				int row = -1;
				for (int e : pairedWith(eventA)) {
					if (occurring.contains(e) && !mapping.contains(e)) {
						row = e;
						break;
					}
				}
				mapping.add(row);
			}
			for (int e : occurring) {
				if (!mapping.contains(e)) {
					mapping.add(e);
				}
			}
		}
		vsb.setMinimum(0);
		vsb.setMaximum(mapping.size());
		vsb.setValue(0);
		vsb.setUnitIncrement(1);
		vsb.setBlockIncrement(10);
		vsb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent ae) {
				repaint();
			}
		});

		setupActionTable();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				requestFocusInWindow();
				findEvent(rowAt(e.getY()));
			}
		});
		addMouseWheelListener(new MouseAdapter() {
			public void mouseWheelMoved(MouseWheelEvent mwe) {
				overlord.verticalMovement(mwe.getWheelRotation() <= 0, false);
			}
		});
	}

	/**
	 * The events of model B that stand for event eventA of model A. Models of the same format
	 * share their event numbers; otherwise the view's pairings give them, A's event first.
	 */
	private List<Integer> pairedWith(int eventA) {
		List<Integer> events = new ArrayList<Integer>();
		boolean aPipe = overlord.getOverLord().getModelA().isPipe();
		if (aPipe == model.isPipe()) {
			events.add(eventA);
		} else {
			int[][] pairs = overlord.getPairings();
			for (int i = 0; i < overlord.getPairedLength(); i++) {
				if (pairs[i][aPipe ? 1 : 0] == eventA) {
					events.add(pairs[i][aPipe ? 0 : 1]);
				}
			}
		}
		return events;
	}

	/**
	 * Gathers the ops that hold the event of this row and hands them to the Scroll View canvas of
	 * the same model, which shows the first; Find > prev/next Event there steps through the rest.
	 */
	public void findEvent(int row) {
		if (row < 0 || row >= mapping.size() || mapping.get(row) == -1) {
			return;
		}
		int event = mapping.get(row);
		foundOps = new ArrayList<Ops>();
		foundCounts = new ArrayList<Integer>();
		for (Ops op : ops) {
			int n = Collections.frequency(op.getEvents(), event);
			if (n > 0) {
				foundOps.add(op);
				foundCounts.add(n);
			}
		}
		ScrollView scrollview = overlord.getOverLord().getScrollView();
		DrawingCanvas target = (dpType == 1) ? scrollview.getCanvasA() : scrollview.getCanvasB();
		scrollview.setActive(target, true);
		target.setFoundEvents(0, event, foundOps.get(0), foundCounts.get(0), foundOps.size());
	}

	public Ops foundOpIndex(int index) {
		return foundOps.get(index);
	}

	public int foundCountIndex(int index) {
		return foundCounts.get(index);
	}

	/**
	 * Pads with empty rows up to size, so that both canvases scroll alike.
	 */
	public void makeMappingSize(int size) {
		while (mapping.size() < size) {
			mapping.add(-1);
		}
		vsb.setMaximum(mapping.size());
	}

	public int mappingSize() {
		return mapping.size();
	}

	/**
	 * The row under y; the first line is the heading.
	 */
	public int rowAt(int y) {
		int line = y / getFontMetrics(getFont()).getHeight();
		return (line == 0) ? -1 : line - 1 + vsb.getValue();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		FontMetrics fm = g.getFontMetrics();
		int h = fm.getHeight();
		String head = String.format("   %-30s %8s", "event", "total");
		for (int t : threads) {
			head += String.format(" %7s", "T" + t);
		}
		g.setColor(Color.black);
		g.drawString(head, 0, fm.getAscent());
		int y = h;
		for (int row = vsb.getValue(); row < mapping.size() && y < getHeight(); row++, y += h) {
			int e = mapping.get(row);
			if (e == -1) {
				continue;
			}
			String desc = model.EventDescription(e);
			if (desc.length() > 30) {
				desc = desc.substring(0, 30);
			}
			String line = String.format("   %-30s %8d", desc, model.getEventCountSum(e, true));
			for (int t : threads) {
				line += String.format(" %7d", model.getEventCount(e, t, true));
			}
			g.setColor(Color.black);
			g.drawString(line, 0, y + fm.getAscent());
			String name = model.EventColor(e);
			Color color = (name == null) ? null : overlord.getOverLord().getColorArray(name);
			g.setColor(color == null ? Color.black : color);
			g.drawString(Character.toString(model.EventSymbol(e)), fm.charWidth(' '), y + fm.getAscent());
		}
	}

	public void setupActionTable() {
		String[] keys = { "UP", "DOWN", "PAGE_UP", "PAGE_DOWN" };
		for (int i = 0; i < keys.length; i++) {
			final boolean up = (i % 2) == 0;
			final boolean page = i >= 2;
			getInputMap().put(KeyStroke.getKeyStroke(keys[i]), keys[i]);
			getActionMap().put(keys[i], new AbstractAction(keys[i]) {
				public void actionPerformed(ActionEvent ev) {
					overlord.verticalMovement(up, page);
				}
			});
		}
	}

	/**
	 * The view's menus come from canvas A: the viewer's Exit item.
	 */
	public void setupMenu() {
		overlord.getOverLord().addExitMenu();
	}
}
