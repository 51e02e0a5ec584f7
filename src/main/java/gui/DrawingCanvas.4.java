package gui;

import events.BBInstance;
import events.Model;
import events.Ops;
import events.Ppc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

import util.LinkList;

public class DrawingCanvas extends JPanel
implements MouseInputListener, MouseWheelListener, FocusListener {
	
	private static boolean useDaddr = true;
	
	private ScrollView overlord;
	
	// these are used to decide which content should go in the scroll display
	// the dpType is used to tell the paint method which list in 
	//  ScrollView to use
	private int dpType;
	private int canvasHeight = 0;
	private int canvasWidth = 0;
	private int fmHeight = 0;
	private int fmWidth;
	private boolean drawGridLines;
	
	private List<Ops> opList;
	private Model model;
	private int a_timeShift = 0;
	private int b_timeShift = 0;
	private int blockDelta = 1;
	private List<Ops> depList;
	private Ops foundOp = null;
	private int foundEvent;
	private boolean debug = false;
	private boolean showDelta = false;
	private Ops srcOp;
	private BBInstance instance = null;
	
	
	// Fonts
	private Font font;

	//
	// Crosshairs
	//
	private boolean crosshairs;
	private boolean[] chairs;
	private int[] cross_x;
	private int[] cross_y;
	
	//
	// my copies of ScrollView values
	//
	private int rows;
	private int cols;
	private int xmin;
	
	private int xloc;
	private int yloc;
	
	public void newFont (int delta) {
		// The size is kept between 1 and 50 points. A delta of zero or less shrinks the font by
		// one point.
		if (delta > 0) {
			if(font.getSize() < 50) {
				font = new Font(font.getName(),font.getStyle(),font.getSize()+1);
			}
		} else {
			if (font.getSize() > 1) {
				font = new Font(font.getName(),font.getStyle(),font.getSize()-1);
			}
		}
		setFont (font);
		// This row height was measured for the old font and is cleared after the size changes.
		fmHeight = 0;
		repaint();
	}
	
	// ********************************************************************************
	/**
	 * This is where the actual painting of the display takes place. 
	 */
	@Override
		public void paintComponent(Graphics graphics) {
			// The background is cleared first. The grid and crosshairs are then painted before the
			// scroll data so that text lands on top of them.
			super.paintComponent(graphics);
			paint_setup (graphics); // initialize all stuff
			
			if (drawGridLines) {
				paint_drawGrid (graphics);
			}
			// draw crosshairs, if applicable
			if (crosshairs) {
				paint_drawCrosshairs (graphics);
			}
			paint_scrollData (graphics);
			// Marked ops and dependency arcs exist only for the first three display types.
			if (dpType < 3) {
				paint_drawMarkedOps (graphics);
				if (overlord.isUnified()) {
					// The unified view draws two passes: canvas A sources on the top rows of each
					// pair, then canvas B sources on the bottom rows.
					paint_drawDepArcs (graphics, false, true, false);	// first half
					paint_drawDepArcs (graphics, true, true, true);		// second half
				} else {
					if (overlord.isBlock()) {
						paint_drawDepArcs (graphics, dpType == 2, true, false);
					} else {
						paint_drawDepArcs (graphics, dpType == 2, false, false);
					}
				}
			}
			debug = false;
		}
	
	// ********************************************************************************
	/**
	 * Paint all of the current crosshairs for this canvas
	 * @param graphics the current graphics window
	 */
	public void paint_drawCrosshairs (Graphics graphics) {
		Graphics2D d = (Graphics2D) graphics;
		Stroke old = d.getStroke();
		BasicStroke ths = new BasicStroke(2.0f);	
		d.setStroke(ths);
		// chairs, cross_x and cross_y must each hold at least three entries, one per crosshair
		// colour.
		for(int i=0;i<3;i++) {
			if (chairs[i]) {
				graphics.setColor(overlord.getOverLord().getColor(i));
				// Crosshair positions are in character cells relative to the scroll origin. With
				// cross_x=40, xloc=30 and fmWidth=8, the line is at pixel 80.
				int cx  = (cross_x[i]-xloc) * fmWidth;
				int cy = (cross_y[i]-yloc) * fmHeight;
				// vertical line
				graphics.drawLine(cx, 0, cx, canvasHeight);
				// horizontal line
				graphics.drawLine(0,cy, canvasWidth, cy);
				
			}
		}
		// The previous stroke is restored so later drawing is not 2 pixels wide.
		d.setStroke(old);
	}
	
	
	
	// ********************************************************************************
	/**
	 * Draw the dependency arcs for one canvas, logically either the 
	 * 		 unified system, or just canvasB (forwarding arcs)
	 * @param graphics	current drawing view
	 * isCanvasB 	-- set if this is canvasB specifically
	 * doubled 		-- set if each op takes two display rows
	 * secondHalf 	-- set to draw the broadcast arcs in the bottom of ops in unified view  
	 */
	public void paint_drawDepArcs (Graphics graphics, boolean isCanvasB, boolean doubled, boolean secondHalf) {
		boolean iter_reverse = false;
		LinkList srcList;
		// Get the list of instructions actually selected as sources
		if (isCanvasB) {
			srcList = overlord.getCanvasB().getSrcList();
		} else {
			srcList = overlord.getCanvasA().getSrcList();
		}
		
		if (srcList.count() > 0) {
			int first, last;
			if (overlord.isSpeculative()) {
				first = ((Ops) srcList.viewFirst()).getSpecBoundOpNum();
				last = ((Ops) srcList.viewLast()).getSpecBoundOpNum();
			} else {
				first = ((Ops) srcList.viewFirst()).getBoundOpNum();
				last = ((Ops) srcList.viewLast()).getBoundOpNum();
			}
			// let's see if the source list is increasing or decreasing...
			// to make sure I get arcs correct
			if (first > last) {
				// Swap so that first <= last for the range test. The iteration below then walks
				// the list from its lowest-numbered end.
				iter_reverse = true;
				int tin = first;
				first = last;
				last = tin;
			}
			// two display rows per op
			if (doubled) {
				// Op numbers become display rows when each op takes two rows: ops 3..7 become rows
				// 6..15, so that the second row of the last op is included.
				first = first<<1;
				last = last<<1;
				last++;
			}
			boolean fullpath = true;
			if (first <= yloc + rows) {
				if (last > yloc) {
					// the range of the source list overlaps the visible rows
					Ops prevop = null;	// previous op in the source list
					Ops fwdop;
					boolean bfound = false;
					// start at the lowest-numbered end of the list
					if (iter_reverse) {
						fwdop = (Ops) srcList.viewLast();
					} else {
						fwdop = (Ops) srcList.viewFirst();
					}
					int seq = 0;
					while (fwdop != null) {
						int bop = overlord.isSpeculative()? fwdop.getSpecBoundOpNum() : fwdop.getBoundOpNum();
						if (doubled) {
							bop = bop << 1;
							if (secondHalf) {
								bop ++;
							}
						}
						// An op inside the visible rows is joined to the previous source op, so
						// consecutive visible sources form a chain of arcs.
						if (bop >= yloc && bop < yloc+rows) {
							fullpath = false;
							if (prevop != null) {
								drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
							}
							bfound = true;
							prevop = fwdop;
							
						} else {
							// This is the first op past the visible block. One arc is drawn from
							// the last visible op, then bfound is cleared so that no later op
							// below the view draws again.
							if (bfound) {
								fullpath = false;
								bfound = false;
								drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
								prevop = fwdop;
								
							} else {
								if (bop >= yloc+rows) {
									// No source was visible and this op lies below the view. One
									// arc is drawn spanning the whole view, from the op before it.
									// fullpath makes this happen at most once.
									if(fullpath) {
										fullpath = false;
										drawDeps (graphics, fwdop, prevop, secondHalf, isCanvasB);
									}
								}
								prevop = fwdop;
							}
						}
						seq++;
						if (iter_reverse) {
							fwdop = (Ops) srcList.viewPrev();
						} else {
							fwdop = (Ops) srcList.viewNext();
						}
					}
				}
			}
		}
	}

	
	/**
	 * Draw the gridlines corresponding to the current display view.
	 * @param graphics current window attributes
	 */
	public void paint_drawGrid (Graphics graphics) {
		Graphics2D d = (Graphics2D) graphics;
		Stroke old = d.getStroke();
		BasicStroke constrs = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 
										   BasicStroke.JOIN_BEVEL, 0.0f, 
										   new float[]{9}, 0.0f);

		BasicStroke ths2 = new BasicStroke(3.0f);
		BasicStroke maj = new BasicStroke(2.0f);

		// limits
		int ylines = yloc * fmHeight;
		// These are offsets from the left edge to the next column ending in 5, 0 and 00. For
		// xloc=23: xfives=2 (column 25), xtens=7 (column 30), xhunds=77 (column 100). A negative
		// xfives only starts the loop off-canvas.
		int xfives = xloc + ( 5 - xloc%10 ) - xloc;
		int xtens = xloc + ( 10 - xloc%10 ) - xloc;
		int xhunds = xloc + (100 - xloc%100) - xloc;

		graphics.setColor(Color.lightGray);
		for(int i=xfives; i<cols; i+=10) {
			int realx = i*fmWidth;
			Line2D.Double path = new Line2D.Double(realx, 0.0, 
												   realx, canvasHeight);
			d.setStroke(constrs);
			d.draw(path);
		}
		d.setStroke(old);
		
		// thicker ones below
		d.setStroke(ths2);
		for (int i=xhunds; i<cols;i+=100) {
			int realx = i*fmWidth;
			graphics.drawLine(realx, 0, realx, canvasHeight);
		}
		d.setStroke(old);
		// This pass uses the restored default stroke, so tens are thin and the hundreds drawn
		// above stay thick.
		for (int i=xtens; i<cols;i+=10) {
			int realx = i*fmWidth;
			graphics.drawLine(realx, 0, realx, canvasHeight);
		}
	}

	public void paint_scrollData(Graphics graphics) {
		Ops previous = null;
		// Cleared on every paint, so the first visible row never draws an instance boundary.
		instance = null;
		int startx = xloc - xmin;
		for(int cnt=0;cnt<rows;cnt++) {
			int line = yloc+cnt;
			// In double height, display rows 6 and 7 both map to op 3. The odd row shows that op's
			// linked or block-relative partner.
			int ltouse = overlord.isDoubleHeight() ? line >>1 : line;
			if(opList.size() > ltouse) {
				Ops op = opList.get(ltouse);
				if (dpType == 1) {
					if (overlord.isDoubleHeight() && (line % 2) == 1) {
						if (overlord.isUnified()) {
							op = op.getLink();
						} else {
							op = getRelBlockOp(op, blockDelta, previous, cnt, false);
						}
					}
				} else {
					if (dpType == 2) {
						op = op.getLink();
						if (overlord.isDoubleHeight() && ((line % 2) == 1)) {
							op = getRelBlockOp(op, blockDelta, previous, cnt, false);
						}
					} else {
						if (dpType == 3) {
							if (overlord.isDoubleHeight() && (line % 2) == 1) {
								if (overlord.isUnified()) {
									op = op.getLink();
								} else {
									op = getRelBlockOp(op, blockDelta, previous, cnt, false);
								}
							}
							
						}
					}
				}
				
				if (op!=null) {
				
					Ppc o = op.getPpc();
					if (showDelta && dpType < 3) {
						if (overlord.isDoubleHeight() && (line % 2) == 1) {
							drawDelta(graphics, op, line, false);	// bottom
						} else {
							drawDelta (graphics, op, line, true);	// top
						}
					}
					if (dpType < 3) {
						ArrayList<Integer> times = op.getTimes();
						// always color the instruction lines
						graphics.setColor(overlord.getOverLord().getColor(op.getThread()));
						Model tmod;
						int shift;
						if (overlord.isDoubleHeight()) {
							if(dpType == 1) {
								if (overlord.isUnified()) {
									if ((line % 2) == 1) {
										tmod = overlord.getOverLord().getModelB();
										shift = b_timeShift;
									} else {
										tmod = model;
										shift = a_timeShift;
									}
								} else {
									if ((line % 2) == 1) {
										tmod = model;
										shift = b_timeShift;
									} else {
										tmod = model;
										shift = a_timeShift;
									}									
								}
							}						
							else {
								if((line % 2) == 1) {
									tmod = model;
									shift = b_timeShift;
								} else {
									tmod = model;
									shift = a_timeShift;
								}
							}
						} else {
							shift = 0;
							tmod = model;
						}
						int lastx = -1;
						for(int i=0;i<times.size();i++) {
							int x= (times.get(i)-xloc) + shift;
							// The upper bound is inclusive, so an event landing exactly one column
							// past the last full column is still drawn.
							if ((x>=0) && (x<=cols)) {
								// The selected event on this op gets a 3-pixel black bar, with the
								// colour and stroke restored afterwards.
								if (foundOp != null && op==foundOp) {
									if (foundEvent==op.getEvent(i)) {
										Graphics2D d = (Graphics2D) graphics;
										Color old = graphics.getColor();
										Stroke oldStroke = d.getStroke();
										BasicStroke thickL = new BasicStroke(3f);
										d.setStroke(thickL);
										graphics.setColor(Color.black);
										graphics.drawLine(x*fmWidth, cnt*fmHeight,
											x*fmWidth, (cnt+1)*fmHeight);
										graphics.setColor(old);
										d.setStroke(oldStroke);
									}
								}
								if (overlord.isUnified()){
									if (overlord.getCanvasB().getFoundOp() != null && op==overlord.getCanvasB().getFoundOp()) {
										if (overlord.getCanvasB().getFoundEvent()==op.getEvent(i)) {
											Graphics2D d = (Graphics2D) graphics;
											Color old = graphics.getColor();
											Stroke oldStroke = d.getStroke();
											BasicStroke thickL = new BasicStroke(3f);
											d.setStroke(thickL);
											graphics.setColor(Color.black);
											graphics.drawLine(x*fmWidth, cnt*fmHeight,
												x*fmWidth, (cnt+1)*fmHeight);
											graphics.setColor(old);
											d.setStroke(oldStroke);
										}
									}
								}
								String xd = Character.toString(tmod.EventSymbol(
										op.getEvent(i)));			
								String colorSpec = tmod.EventColor(op.getEvent(i));
								Color tc;
								if (colorSpec != null) {
									// A completed event takes the thread's colour instead of the
									// colour named by the model.
									if (op.getEvent(i) == model.getComplete()) {
										tc = overlord.getOverLord().getColor(op.getThread());
										graphics.setColor(tc);
									} else {
										tc = overlord.getOverLord().getColorArray(colorSpec);
									}
									if (tc != null) {
										graphics.setColor(tc);
									}
								}
								// Ops whose Ppc is not complete are always drawn black, overriding
								// any event colour chosen above.
								if (!op.getPpc().isComplete()) {
									graphics.setColor(Color.black );
								}
								if(xd!=null) {
									// mark events that fall in the same column
									if (x==lastx) {
										Graphics2D d = (Graphics2D) graphics;
										Color old = graphics.getColor();
										Stroke oldStroke = d.getStroke();
										BasicStroke thinL = new BasicStroke(2f);
										d.setStroke(thinL);
										graphics.setColor(Color.orange);
										graphics.drawRect((x)*fmWidth, (cnt)*fmHeight+5, 
												(fmWidth), 14);
										graphics.setColor(old);
										d.setStroke(oldStroke);
									} else {
										graphics.drawString(xd, (x)*fmWidth, 
												(cnt+1)*fmHeight);
									}
								}
								lastx = x;
							}
						}
						if (overlord.isDoubleHeight()) {
							int repaintoffset = startx * fmWidth;
							if((line%2)==1) {
								graphics.setColor(Color.lightGray);
								graphics.drawLine(0, (cnt+1)*fmHeight, 
										canvasWidth, (cnt+1)*fmHeight);
							}
						}

					} else {
						graphics.setColor(overlord.getOverLord().getColor(op.getThread()));
						if (overlord.isDoubleHeight()) {
							// Only even rows are checked because the odd row of a pair belongs to
							// the same op. A thick line marks where the BBInstance changes.
							if ((line % 2) == 0) {
								if (instance == null) {
									instance = op.getPpc().getInstance();
								} else {
									if (op.getPpc().getInstance() != instance) {
										Graphics2D d = (Graphics2D) graphics;
										Stroke oldStroke = d.getStroke();
										BasicStroke thickL = new BasicStroke(3f);
										d.setStroke(thickL);
										graphics.drawLine(0, cnt*fmHeight, 100, cnt*fmHeight);
										d.setStroke(oldStroke);
										instance = op.getPpc().getInstance();
									}
								}
							}
						} else {
							if (instance == null) {
								instance = op.getPpc().getInstance();
							} else {
								if (op.getPpc().getInstance() != instance) {
									Graphics2D d = (Graphics2D) graphics;
									Stroke oldStroke = d.getStroke();
									BasicStroke thickL = new BasicStroke(3f);
									d.setStroke(thickL);
									graphics.drawLine(0, cnt*fmHeight, 100, cnt*fmHeight);
									d.setStroke(oldStroke);
									instance = op.getPpc().getInstance();
								}
							}							
						}
						//
						if (srcOp != null) {
							// Matching the op or its link highlights both rows of a pair. White is
							// set so the text stays readable on the filled bar.
							if (op == srcOp || op.getLink() == srcOp) {
								// make this line blue
								graphics.setColor(Color.blue);
								graphics.fillRect(0, cnt*fmHeight, canvasWidth, fmHeight);
								graphics.setColor(Color.white);
							} else {
								if (depList.contains(op) || depList.contains(op.getLink())) {
									graphics.setColor(Color.darkGray);
									graphics.fillRect(0, cnt*fmHeight, canvasWidth, fmHeight);
									graphics.setColor(Color.white);
								}
							}
						} 
						String addr = null;
						if (useDaddr) {
							if (o.isLoad() || o.isStore()) {
								// Data addresses are shown only for loads and stores, as 16 hex
								// digits.
								addr = String.format(" %016x", o.getDaddr());
							}
						}
						String s = null;

						if (overlord.isDoubleHeight()) {
							if ((line % 2) == 1) {
								// The 19 spaces match "d:" plus 16 hex digits plus a space for a
								// single-digit thread, so the sequence number lines up under the
								// row above.
								s = String.format("                   %5d", op.getSeq());
							} else {
								if (addr != null) {
									s = String.format("%d:%016x %5d %-28s %s",
											op.getThread(),
											o.getIaddr(), op.getSeq(),
											o.getDisasm(), addr);
								} else {
									s = String.format("%d:%016x %5d %s", op.getThread(),
											o.getIaddr(), op.getSeq(),
											o.getDisasm());
								}
							}
						} else {
							if (addr != null) {
								s = String.format("%d:%016x %5d %-28s %s",
										op.getThread(),
										o.getIaddr(), op.getSeq(),
										o.getDisasm(), addr);
							} else {
								s = String.format("%d:%016x %5d %s", op.getThread(),
										o.getIaddr(), op.getSeq(),
										o.getDisasm());
							}		
						}
						if (op.getPpc().hasFlushedIns() || 
								(op.getLink() != null && op.getLink().getPpc().hasFlushedIns())) {
							Graphics2D d = (Graphics2D) graphics;
							Stroke oldStroke = d.getStroke();
							BasicStroke thinL = new BasicStroke(3f);
							d.setStroke(thinL);
							graphics.drawLine(3, cnt*fmHeight, 3, (cnt+1)*fmHeight);
							d.setStroke(oldStroke);
						}

						// The text scrolls horizontally by dropping the first xloc characters.
						// Rows shorter than xloc draw nothing.
						if (xloc < s.length()) {
							graphics.drawString(s.substring(xloc), 5, (cnt+1)*fmHeight);
						}
						if (!op.getPpc().isComplete()) {
							Color old = graphics.getColor();
							graphics.setColor(Color.black);
							// The underline sits three quarters down the row, for example at 12
							// when fmHeight is 16.
							graphics.drawLine(3, (cnt*fmHeight)+(fmHeight-(fmHeight>>2)),
									canvasWidth, (cnt*fmHeight)+(fmHeight-(fmHeight>>2)));
							graphics.setColor(old);
						}
					}
				}
			}
		} //end for rows
	}
}
