/*
 * Lays out one or two SumCanvas panes, each with its own vertical scrollbar, in a horizontal split
 * pane. Both panes share the op list from getOpList. In single mode only the left pane exists and
 * takes all the width. After construction the two canvases' mapping sizes are made equal so they
 * cover the same range. verticalMovement then steps both scrollbars together and repaints, while
 * the canvases read event pairs, thread count and the message through the getters.
 */
package gui;

import events.Ops;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

/**
 * Shows event summary canvases for one or two models side by side in a split
 * pane.
 */
public class EventsSummaryView extends JPanel {
	private JSplitPane			splitPane;
	private JPanel				panelA;
	private JScrollBar			vsbA;
	private SumCanvas			canvasA;
	private JPanel				panelB;
	private JScrollBar			vsbB;
	private SumCanvas			canvasB;
	private JViewer				overlord;
	private boolean				altGraph			= false;
	private boolean				single;
	private int					threads;
	private Font				font;
	private List<Ops>			opList;
	// a message string
	private String				message				= "";
	/**
	 * Event-number pairs handed to the canvases through getPairings, with getPairedLength giving
	 * the number of rows.
	 */
	private int[][]				pairedEvents =		{ 
			{ 1, 2 },
			{ 3, 7 },
			{ 4, 8 },
			{ 5, 42 },
			{ 6, 20 },
			{ 12, 503 },
			{ 46, 509 },
			{ 55, 511 },
			{ 31, 310 },
			{ 101, 614 },
			{ 87, 140 },
			{ 115, 50 },
			{ 82, 53 },
			{ 80, 60 },
			{ 108, 706 },
			{ 114, 47 },
			{ 91, 40 },
			{ 105, 109 },
			{ 61, 309 },
			{ 135, 1010 },
			{ 136, 1011 },
			{ 137, 1012 },
			{ 138, 1013 },
			{ 139, 1014 },
			{ 140, 1015 },
			{ 141, 1016 },
			{ 142, 1017 }, 
			{ 143, 1020 }, 
			{ 144, 1021 }, 
			{ 137, 1022 }, 
			{ 145, 1023 }, 
			{ 146, 1024 }, 
			{ 147, 1025 }, 
			{ 148, 1026 }, 
			{ 149, 1027 }, 
			{ 150, 1027 }, 
			{ 151, 1030 }, 
			{ 152, 1031 }, 
			{ 153, 1032 }, 
			{ 154, 1033 }, 
			{ 155, 1034 }, 
			{ 156, 1035 }, 
			{ 157, 1036 }, 
			{ 158, 1037 }, 
			{ 159, 16 } 
	};

	EventsSummaryView(JViewer overlord) {
		super();
		this.overlord = overlord;
		this.font = this.overlord.getFont();
		setFont(font);
		message = "";
		single = this.overlord.getSingle();
		setFocusable(true);
		requestFocus();

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		if (single) {
			// A divider at 1.0 with resize weight 1.0 gives the left pane the full width and all
			// extra space.
			splitPane.setDividerLocation((double) 1.0);
			splitPane.setResizeWeight((double) 1.0);
			splitPane.setOneTouchExpandable(false);
		} else {
			splitPane.setOneTouchExpandable(true);
			// In two-pane mode the width and any later resize are split evenly.
			splitPane.setDividerLocation((double) 1 / (double) 2);
			splitPane.setResizeWeight((double) 1 / (double) 2);
			splitPane.setVisible(true);
		}
		// Fixed at 8 and returned by getThreadCount.
		threads = 8;
		// get instruction timing list
		opList = this.overlord.getData().getOpList(true, false);

		panelA = new JPanel(new BorderLayout(0, 0));
		vsbA = new JScrollBar(JScrollBar.VERTICAL);
		vsbA.setFocusable(false);
		// Canvases are told which side they are on, 1 for left and 2 for right.
		canvasA = new SumCanvas(this, panelA, 1, vsbA, opList);
		canvasA.setFocusable(true);
		canvasA.requestFocus();
		panelA.add(vsbA, BorderLayout.EAST);
		panelA.add(canvasA, BorderLayout.CENTER);

		if (single) {
			panelB = null;
		} else {
			panelB = new JPanel(new BorderLayout(0, 0));
			vsbB = new JScrollBar(JScrollBar.VERTICAL);
			vsbB.setFocusable(false);
			canvasB = new SumCanvas(this, panelB, 2, vsbB, opList);
			panelB.add(vsbB, BorderLayout.EAST);
			panelB.add(canvasB, BorderLayout.CENTER);
		}

		splitPane.setLeftComponent(panelA);
		// In single mode panelB is null, so the right side stays empty.
		splitPane.setRightComponent(panelB);
		splitPane.setVisible(true);

		// sync the sizes
		int a = canvasA.mappingSize();
		if (!single) {
			int b = canvasB.mappingSize();
			if (a > b) {
				canvasB.makeMappingSize(a);
			} else if (b > a) {
				canvasA.makeMappingSize(b);
			}
		}
	}

	public SumCanvas getCanvasA() {
		return canvasA;
	}

	public SumCanvas getCanvasB() {
		return canvasB;
	}

	public int getPairedLength() {
		return pairedEvents.length;
	}

	public int[][] getPairings() {
		return pairedEvents;
	}

	public String getMessage() {
		return message;
	}

	public JViewer getOverLord() {
		return overlord;
	}

	public int getThreadCount() {
		return threads;
	}

	public JComponent getWidget() {
		return (JComponent) splitPane;
	}

	/**
	 * Only canvasA sets up the menu, so it exists in single and two-pane modes alike.
	 */
	public void makeMenu() {
		canvasA.setupMenu();
	}

	public void redisplay() {
		if (canvasA != null) {
			canvasA.repaint();
		}
		if (!single) {
			if (canvasB != null) {
				canvasB.repaint();
			}
		}
	}

	/**
	 * Moves both scrollbars by one step, or by ten with the page key, then repaints. Going up
	 * stops at 0, so a value of 7 with the page key becomes 0. Going down with the page key adds
	 * 10 while the value is below mappingSize + 20, otherwise it sets mappingSize - 1. A plain
	 * step down adds 1 while the value is below mappingSize + 10.
	 */
	public void verticalMovement(boolean up, boolean pgkey) {

		if (up) {
			if (pgkey) {
				if (vsbA.getValue() > 10) {
					vsbA.setValue(vsbA.getValue() - 10);
				} else {
					vsbA.setValue(0);
				}
				if (!single) {
					if (vsbB.getValue() > 10) {
						vsbB.setValue(vsbB.getValue() - 10);
					} else {
						vsbB.setValue(0);
					}
				}
			} else {
				if (vsbA.getValue() > 0) {
					vsbA.setValue(vsbA.getValue() - 1);
				}
				if (!single) {
					if (vsbB.getValue() > 0) {
						vsbB.setValue(vsbB.getValue() - 1);
					}
				}
			}
		} else {
			if (pgkey) {
				if (vsbA.getValue() < canvasA.mappingSize() + 20) {
					vsbA.setValue(vsbA.getValue() + 10);
				} else {
					vsbA.setValue(canvasA.mappingSize() - 1);
				}
				if (!single) {
					if (vsbB.getValue() < canvasB.mappingSize() + 20) {
						vsbB.setValue(vsbB.getValue() + 10);
					} else {
						vsbB.setValue(canvasB.mappingSize() - 1);
					}
				}
			} else {
				if (vsbA.getValue() < canvasA.mappingSize() + 10) {
					vsbA.setValue(vsbA.getValue() + 1);
				}
				if (!single) {
					if (vsbB.getValue() < canvasB.mappingSize() + 10) {
						vsbB.setValue(vsbB.getValue() + 1);
					}
				}
			}
		}
		redisplay();
	}
}
