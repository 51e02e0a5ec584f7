package gui;
import events.Ops;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.QuadCurve2D;
import java.util.List;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.event.MouseInputListener;

import util.LinkList;

/**
 * This class draws the panes in the main window and
 * handles mouse interaction for them
 */
public class DrawingCanvas extends JPanel
                    implements MouseInputListener,
					    MouseWheelListener, FocusListener {
	private ScrollView overlord;
	private int dpType;
	private JScrollBar hsb;
	private JScrollBar vsb;
	private int fmHeight = 0;
	private int fmWidth;
	private Ops [] markedOp = null;
	private List<Ops> opList;
	private int a_timeShift = 0;
	private int b_timeShift = 0;
	private int[] crucialEvents;
	private int alignEvent;
	private boolean useFirst;
	private int[] deltaArray = {0, 0, 0, 0, 0, 0, 0};
	private static int[] deltaMap = {2, 1, 4, 3, 0};
	private boolean[] chairs;
	private int vpage;
	private int hpage;
	private int xloc;
	private int yloc;

	/**
	 * Only the three mark and crosshair slots are handled here; crosshair actions are switched off
	 * for empty slots but never switched back on.
	 */
	public void checkPopup() {
		for (int k = 0; k < 3; k++) {
			if (!chairs[k]) {
				p_crossHairRemoveAction[k].setEnabled(false);
				p_gotoXhairsAction[k].setEnabled(false);
			}
		}
		// The sort choices apply only while this canvas's model is the one the view is sorted on.
		if (overlord.getSortModel() == dpType) {
			p_sortOnThisModelAction.putValue("SwingSelectedKey", true);

			p_sortDefaultAction.setEnabled(true);
			p_sortFetchAction.setEnabled(true);
			p_sortDispatchAction.setEnabled(true);
			p_sortIssueAction.setEnabled(true);
			p_sortFinishAction.setEnabled(true);
			p_sortCompleteAction.setEnabled(true);
			p_sortByThreadAction.setEnabled(true);
		} else {
			p_sortOnThisModelAction.putValue("SwingSelectedKey", false);

			p_sortDefaultAction.setEnabled(false);
			p_sortFetchAction.setEnabled(false);
			p_sortDispatchAction.setEnabled(false);
			p_sortIssueAction.setEnabled(false);
			p_sortFinishAction.setEnabled(false);
			p_sortCompleteAction.setEnabled(false);
			p_sortByThreadAction.setEnabled(false);
		}

		for (int k = 0; k < 3; k++) {
			// Only the selected slot is set checked; the others keep whatever selected state they
			// already had.
			if (overlord.getOverLord().getMarkedSel() == k) {
				p_markAction[k].putValue("SwingSelectedKey", true);
			}
			p_markAction[k].setEnabled(true);
			if (markedOp[k] == null) {
				p_markRemoveAction[k].setEnabled(false);
				p_gotoMarkedAction[k].setEnabled(false);
			} else {
				p_markRemoveAction[k].setEnabled(true);
				p_gotoMarkedAction[k].setEnabled(true);
			}
		}
		if (!overlord.isDetached()) {
			for (int k = 0; k < 3; k++) {
				p_markAction[k].setEnabled(true);
			}
		}
		if (overlord.getOverLord().getDeltaView() == null) {
			p_deltaAction.setEnabled(false);
		} else {
			p_deltaAction.setEnabled(true);
		}
	}

	/**
	 * A negative slot clears all three marks; otherwise only that slot is cleared.
	 */
	public void clearMark(int mrk) {
		if (mrk < 0) {
			for (int k = 0; k < 3; k++) {
				// Actions are disabled and views synced only for a slot that actually held a mark.
				if (markedOp[k] != null) {
					markedOp[k] = null;
					// The shared actions live on canvas A and are touched only when this canvas is
					// the active one.
					if (overlord.getActive() == this) {
						overlord.getCanvasA().markRemoveAction[k].setEnabled(false);
						overlord.getCanvasA().gotoMarkedAction[k].setEnabled(false);
					}
					overlord.getOverLord().syncViews(overlord, k, null);
				}
			}
		} else {
			if (markedOp[mrk] != null) {
				markedOp[mrk] = null;
				if (overlord.getActive() == this) {
					overlord.getCanvasA().markRemoveAction[mrk].setEnabled(false);
					overlord.getCanvasA().gotoMarkedAction[mrk].setEnabled(false);
				}
				overlord.getOverLord().syncViews(overlord, mrk, null);
			}
		}
		// Repaints even when nothing was cleared.
		this.repaint();
	}

	private LinkList<Ops> srcList;
	private int[] mapSort;
	//
	// sort menu items
	private Action p_sortOnThisModelAction;
	private Action p_sortDefaultAction;
	private Action p_sortFetchAction;
	private Action p_sortDispatchAction;
	private Action p_sortIssueAction;
	private Action p_sortFinishAction;
	private Action p_sortCompleteAction;
	private Action p_sortByThreadAction;
	//
	// mark actions
	private Action p_crossHairRemoveAction[];
	private Action[] p_markAction;
	private Action p_markRemoveAction[];
	private Action p_gotoXhairsAction[];
	private Action p_gotoMarkedAction[];
	// action for delta view
	private Action p_deltaAction;
	
	/**
	 * Unlinks each op from the list through the list's cursor, viewFirst for the first item and
	 * then viewNext, before emptying it. An empty list skips the loop.
	 */
	public void clearSrcList() {
		for (int k = 0; k < srcList.count(); k++) {
			if (k == 0) {
				srcList.viewFirst().setInSrcList(null);
			} else {
				srcList.viewNext().setInSrcList(null);
			}
		}
		srcList.clear();
	}

	/**
	 * Draws one bar per delta slot on row seq, ending or starting at the op's crucial event
	 * columns.
	 */
	public void drawDelta(Graphics gg, Ops op, int seq, boolean uni) {
		int mlnd_j[]={0,0,0,0,0};
		int evptr = 0;
		
		boolean mtdvalid = false;
		int z;
		if (overlord.getOverLord().getDeltaView() != null) {
			boolean do_A = true;
			// Canvas 2 always draws the B side; in unified mode the uni row is A and the other row
			// is B.
			if (dpType == 2) {
				do_A = false;
			} else {
				if (overlord.isUnified()) {
					if (!uni) {
						do_A = false;
					}
				} else {
					do_A = true;
				}
			}
			if (do_A) {
				op.getCrucial(overlord.getCanvasA().getCrucialEvents(),mlnd_j);
				evptr = overlord.getCanvasA().getMin();
				mtdvalid = overlord.getOverLord().getDeltaView().getTipsFromDelta(
					op,
					deltaArray
				);
			} else {
				op.getCrucial(overlord.getCanvasB().getCrucialEvents(),mlnd_j);
				if (overlord.isUnified()) {
					evptr = overlord.getCanvasA().getMin();
				} else { 
					evptr = overlord.getCanvasB().getMin();
				}
				// The B side reads its deltas from the linked op.
				mtdvalid = overlord.getOverLord().getDeltaView().getTipsFromDelta(
					op.getLink(),
					deltaArray
				);
			}
			int shiftUp = 0;
			// The time shift applies only in double height, where both rows share one horizontal
			// scale.
			if (overlord.isDoubleHeight()) {
				if (uni) {
					shiftUp = a_timeShift;
				} else {
					shiftUp = b_timeShift;
				}
			}
			if (mtdvalid) {
				if (do_A) {
					// Only the first five of the seven delta slots are drawn; deltaMap picks which
					// crucial event each slot is measured from.
					for (z = 0; z < 5; z++) {
						// A positive delta ends the bar at the event column. With event 40, delta
						// 3, xloc 10 and fmWidth 8, the bar starts at x 216 and is 24 wide.
						if (deltaArray[z] > 0) { // draw bar on left side of A
							gg.setColor(overlord.getOverLord().getOcolor(z));
							gg.fillRect(
									(mlnd_j[deltaMap[z]] - deltaArray[z] + shiftUp -xloc)*fmWidth,
									(seq-yloc)*fmHeight,
									deltaArray[z]*fmWidth,
									fmHeight);
						}
					}
				} else {
					for (z = 0; z < 5; z++) {
						// A negative delta is drawn on B and starts |delta| columns before the
						// event, so width uses -delta.
						if (deltaArray[z] < 0) { // draw bar on left side of B
							gg.setColor(overlord.getOverLord().getOcolor(z));
							gg.fillRect(
									(mlnd_j[deltaMap[z]] + deltaArray[z] + shiftUp -xloc)*fmWidth,
									(seq-yloc)*fmHeight,
									-deltaArray[z]*fmWidth,
									fmHeight);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws a curved dependency arrow between the rows of mO and tO.
	 */
	public void drawDeps(Graphics gg, Ops mO, Ops tO, boolean uni, boolean tuni) {
    	int m, t;
    	// mapSort turns an op's bound number into its display row; speculative mode uses the
    	// speculative number.
    	if (overlord.isSpeculative()) {
    		m = mapSort[mO.getSpecBoundOpNum()];
    		t = mapSort[tO.getSpecBoundOpNum()];
    	} else {
    		m = mapSort[mO.getBoundOpNum()];
    		t = mapSort[tO.getBoundOpNum()];
    	}
    	// In double height each op takes two rows, and the uni row is the odd one.
    	if (overlord.isDoubleHeight()) {
    		m <<= 1;
    		t <<= 1;
    		if (uni) {
    			++m;
    			++t;
    		}
    	}
    	int [] crux;
    	if (tuni) {
    		crux = overlord.getCanvasB().getCrucialEvents();
    	} else {
    		crux = crucialEvents;
    	}
    	int mLast = tO.findCrucialLast(crux[3]);
    	int tLast = mO.findCrucialLast(crux[1]);
    	int tCA = mO.findCrucialLast(crux[4]);
    	
    	Graphics2D gd = (Graphics2D)gg;
    	
    	// The bulge is at least 10 columns, so arrows between close events still curve visibly.
    	int bf = tCA - mLast;
    	if (bf < 10) {
    		bf = 10;
    	}
    	int timeShift = 0;
		if (overlord.isDoubleHeight()) {
			if (uni) {
				timeShift = b_timeShift;
			} else {
				timeShift = a_timeShift;
			}
		}

    	QuadCurve2D.Float curve = new QuadCurve2D.Float();
    	// Dark colours are used when mLast is not before tLast, light ones otherwise.
    	if (mLast >= tLast) {
    		if (uni) {
    			gg.setColor(Color.black);
    		} else {
    			gg.setColor(Color.blue);
    		}
    	} else {
    		if (uni) {
    			gg.setColor(Color.lightGray);
    		} else {
    			gg.setColor(Color.cyan);
    		}
    	}
    	double controlX = ((tCA+bf/1.0)-(xloc-timeShift))*fmWidth;
		// The control point sits between the two row centres. With m 4 and t 8 that is row 6.5.
		double controlY = ((m+t+1)/2.0-yloc)*fmHeight;
		
		curve.setCurve(
   		    (tCA+1-xloc+timeShift)*fmWidth,
   		   (m+0.5-yloc)*fmHeight,
   		    controlX, controlY,
   		    (mLast+1-xloc+timeShift)*fmWidth,
   		   (t+0.5-yloc)*fmHeight);
   	   	gd.draw(curve);
	}

	/**
	 * Shifts accumulate; callers pass a change, not a value.
	 */
	public void adjustAshift(int ats) {
		a_timeShift += ats;
	}

	public void adjustBshift(int bts) {
		b_timeShift += bts;
	}
	
	/**
	 * Scrolls so that op row y, and time x for it, come into view. A negative y keeps the current
	 * vertical position, and an x of -1 takes the time from the op itself.
	 */
	public void alignXY(int x, int y, boolean allowX, boolean alignY,
			boolean modelFlag, boolean allowY) {
		int yo;
		if (allowX) {
			yo = 0;
		} else {
			yo = vpage;
		}
		if (y < 0) {
			if (! overlord.isDetached()) {
				// When attached, canvas C's scrollbar drives the vertical scroll; it counts
				// display rows, so it is halved in double height.
				y = overlord.getCanvasC().getVsb().getValue();
				if (overlord.isDoubleHeight()) {
					y = y >> 1;
				}
			} else {
				y = vsb.getValue();
			}
		} else {
			int yo2;
			if (overlord.isDoubleHeight()) {
				yo2 = y << 1;
			} else {
				yo2 = y;
			}
			if (yo2 < yloc) {
				// The row goes to the top when allowX is set, otherwise half a page down. With
				// vpage 20 and row 50 the scroll value is 40.
				int ay = yo2 - (yo/2);
				if (ay < 0) {
					ay = 0;
				}
// if double height, make sure ay is even
				if (overlord.isDoubleHeight()) {
					if ((ay % 2) == 1) {
						--ay;
					}
				}
				if (! overlord.isDetached()) {
					overlord.getCanvasC().getVsb().setValue(ay);
				} else {
					vsb.setValue(ay);
				}
			} else if ((yo2 + 1) > (yloc + vpage)) {
				int ay = yo2 - (yo/2);
				if (ay < 0) {
					ay = 0;
				}
// if double height, make sure ay is even
				if (overlord.isDoubleHeight()) {
					if ((ay % 2) == 1) {
						--ay;
					}
				}
				if (! overlord.isDetached()) {
					overlord.getCanvasC().getVsb().setValue(ay);
				} else {
					vsb.setValue(ay);
				} 
			} else {
				if (alignY) {
					int ay = yo2 - (yo/2);
					if (ay < 0) {
						ay = 0;
					}
// if double height, make sure ay is even
					if (overlord.isDoubleHeight()) {
						if ((ay % 2) == 1) {
							--ay;
						}
					}
					if (! overlord.isDetached()) {
						overlord.getCanvasC().getVsb().setValue(ay);
					} else {
						vsb.setValue(ay);
					}
				}
			}
		}
    		int xo;
    		if (allowY) {
    			xo = 0;
    		} else {
    			xo = hpage;
    		}
    		// y is an op index here and must be in range for opList, not a doubled row.
    		Ops ops = opList.get(y);
    		// Canvas 2 shows the linked op of each row.
    		if ((dpType == 2) && (ops != null)) {
    			ops = ops.getLink();
    		}
    		int lpr = -1;
    		int lpt = -1;
        		if (x == -1) {
        			if (ops != null) {
	    				// A negative alignEvent aligns on the op's first time; otherwise on the
	    				// first or last occurrence of the chosen crucial event.
	    				if (alignEvent < 0) {
	    					x = ops.getTime(0);
	    				} else {
		    				if (useFirst) {
		    					x = ops.findCrucialFirst(crucialEvents[alignEvent]);
		    				} else {
		    					x = ops.findCrucialLast(crucialEvents[alignEvent]);
		    				}
	    				}
	    				if (dpType == 1) {
		    				if (overlord.isUnified()) {
		        				hsb.setValue(x+a_timeShift);
		    					if (modelFlag) {
		    						if (!overlord.getOverLord().getSingle()) {
		    							if (ops != null) {
		    								ops = ops.getLink();
		    								if (ops != null) {
			    	    						if (alignEvent < 0) {
			    	    							lpt = ops.getTime(0);
			    	    						} else {
				    								if (useFirst) {
						    							lpt = ops.findCrucialFirst(
					    									overlord.getCanvasB().getCrucialEvents()[alignEvent]);
				    								} else {
				    									lpt = ops.findCrucialLast(
					    									overlord.getCanvasB().getCrucialEvents()[alignEvent]);
				    								}
			    	    						}
		        								// The unified pane scrolls to x with no shift on A,
		        								// and B is shifted so its matching event lines up.
		        								// With x 120 and lpt 100 the B shift is 20.
		        								hsb.setValue(x);
		        								a_timeShift = 0;
		        								b_timeShift = x-lpt;
		    								}
		    							}
		    						}
		    					}
		    				} else {
		    					if (overlord.isDetached()) {
		    						hsb.setValue(x);
		    					} else {
				    				// In block mode the horizontal position is left unchanged.
				    				if (!overlord.isBlock()) {
			    						hsb.setValue(x);
				    					if (modelFlag) {
				    						if (!overlord.getOverLord().getSingle()) {
				    							if (ops != null) {
				    								ops = ops.getLink();
				    								if (ops != null) {
			    	    								if (alignEvent < 0) {
				    										lpt = ops.getTime(0);
				    									} else {
					    									if (useFirst) {
					    										lpt = ops.findCrucialFirst(
					    											overlord.getCanvasB().getCrucialEvents()[alignEvent]);
					    									} else {
					    										lpt = ops.findCrucialLast(
					    											overlord.getCanvasB().getCrucialEvents()[alignEvent]);
					    									}
				    									}
			    	    								overlord.getCanvasB().getHsb().setValue(lpt);
				    								}
				    							}
				    						}
				    					}
				    				}
		    					}
		    				}
	    				} else {
		    				if (overlord.isUnified()) {
		    					overlord.getCanvasA().getHsb().setValue(
		    							x+overlord.getCanvasA().getBts()
		    						);
		    					if (modelFlag) {
		    						if (!overlord.getOverLord().getSingle()) {
		    							if (ops != null) {
		    								ops = ops.getLink();
		    								if (ops != null) {
			    	    						if (alignEvent < 0) {
			    	    							lpt = ops.getTime(0);
				    								} else {
					    								if (useFirst) {
					    									lpt = ops.findCrucialFirst(
					    										overlord.getCanvasA().getCrucialEvents()[alignEvent]);
					    								} else {
					    									lpt = ops.findCrucialLast(
					    										overlord.getCanvasA().getCrucialEvents()[alignEvent]);
					    								}
				    								}
		    										overlord.getCanvasA().getHsb().setValue(
		    											lpt
		    										);
		    										overlord.getCanvasA().setAts(0);
			        								// Canvas A's shifts are set from this side, so the
			        								// sign is lpt minus x.
			        								overlord.getCanvasA().setBts(lpt-x);
		    								}
		    							}
		    						}
		    					}
		    				} else {
		    					if (overlord.isDetached()) {
		    						hsb.setValue(x);
		    					} else {
		    						if (!overlord.isBlock()) {
			    						hsb.setValue(x);
			    						if (modelFlag) {
					    					if (!overlord.getOverLord().getSingle()) { 
					    						if (ops != null) {
					    							ops = ops.getLink();
					    							if (ops != null) {
					    	    						if (alignEvent < 0) {
						    								lpt = ops.getTime(0);
						    							} else {
							    							if (useFirst) {
							    								lpt = ops.findCrucialFirst(
							    									overlord.getCanvasA().getCrucialEvents()[alignEvent]);
							    							} else {
							    								lpt = ops.findCrucialLast(
							    									overlord.getCanvasA().getCrucialEvents()[alignEvent]);
							    							}
						    							}
						    							overlord.getCanvasA().getHsb().setValue(lpt);
					    							}
					    						}
					    					}
			    						}
		    						}
		    					}
		    				}
	    				}
        			}
        		} else {
   				if (dpType == 1) {
    				if (overlord.isUnified()) {
    					// The target is placed a third of a page from the left edge. With hpage 90
    					// it lands 30 columns in.
    					int m = x-(xo/3);
        				if (m < 0) {
        					m = 0;
        				}
        				hsb.setValue(m+a_timeShift);
    					if (modelFlag) {
    						if (!overlord.getOverLord().getSingle()) {
        						if (ops != null) {
    	    						// The partner's position is the last occurrence of its crucial
    	    						// event 1.
    	    						lpt = ops.getLink().findCrucialLast(
    									overlord.getCanvasB().getCrucialEvents()[1]
    								);
                				if (lpt >= 0) {
                					lpt -= xo/3;
                					if (lpt < 0) {
                						lpt = 0;
                					}
                				}
            					hsb.setValue(m);
                				a_timeShift = 0;
                				// If lpt is negative it is left as is, and the B shift is still
                				// taken from it.
                				b_timeShift = m - lpt;
        						}
    						}
    					}
    				} else {
    					if (overlord.isDetached()) {
    						x -= (xo/3);
            				if (x < 0) {
            					x = 0;
            				}
    						hsb.setValue(x);
    					} else {
	    					if (overlord.isBlock()) {
	    						if (x-(xo/3) < 0) {
	    							x = 0;
	    						}
	    					} else {
	    						x -= (xo/3);
	    	    				if (x < 0) {
	    	    					x = 0;
	    	    				}
	    						hsb.setValue(x);
	    						if (modelFlag) {
			    					if (!overlord.getOverLord().getSingle()) { 
			    						if (ops != null) {
			    							if (allowY) {
			    								xo = 0;
			    							} else {
			    								xo = overlord.getCanvasB().getHpage();
			    							}
				    						lpt = ops.getLink().findCrucialLast(
				    							overlord.getCanvasB().getCrucialEvents()[1]
				    						);
			                				// The partner's scrollbar is moved only when the event
			                				// was found.
			                				if (lpt >= 0) {
			                					lpt -= (xo/3);
			                					if (lpt < 0) {
			                						lpt = 0;
			                					}
		    									overlord.getCanvasB().getHsb().setValue(lpt);
			                				}
			    						}
			    					}
	    						}
	    					}
    					}
    				}
   				} else {
   					// The page width comes from canvas A when unified, since that pane holds both
   					// rows.
   					if (allowY) {
   						xo = 0;
   					} else {
   						xo = hpage;
   					}
    				if (overlord.isUnified()) {
    					if (allowY) {
    						xo = 0;
    					} else {
    						xo = overlord.getCanvasA().getHpage();
    					}
    					int m = x-(xo/3);
        				if (m < 0) {
        					m = 0;
        				}
    					overlord.getCanvasA().getHsb().setValue(m+overlord.getCanvasA().getBts());
    					if (modelFlag) {
    						if (!overlord.getOverLord().getSingle()) {
        						if (ops != null) {
    	    						lpt = ops.getLink().findCrucialLast(
									overlord.getCanvasA().getCrucialEvents()[1]
								);
                				if (lpt >= 0) {
                					lpt -= (xo/3);
                					if (lpt < 0) {
                						lpt = 0;
                					}
                				}
            					overlord.getCanvasA().getHsb().setValue(lpt);
                				overlord.getCanvasA().setAts(0);
                				overlord.getCanvasA().setBts(lpt - m);
        						}
    						}
    					}
    				} else {
    					if (overlord.isDetached()) {
    						x -= (xo/3);
            				if (x < 0) {
            					x = 0;
            				}
    						hsb.setValue(x);
    					} else {
	    					if (overlord.isBlock()) {
	    						if (x-(xo/3) < 0) {
	    							x = 0;
	    						}
	    					} else {
	    						x -= (xo/3);
	    	    				if (x < 0) {
	    	    					x = 0;
	    	    				}
	    						hsb.setValue(x);
	    						if (modelFlag) {
			    					if (!overlord.getOverLord().getSingle()) { 
			    						if (ops != null) {
			    							if (allowY) {
			    								xo = 0;
			    							} else {
			    								xo = overlord.getCanvasA().getHpage();
			    							}
				    						lpt = ops.getLink().findCrucialLast(
				    							overlord.getCanvasA().getCrucialEvents()[1]
				    						);
			                				if (lpt >= 0) {
			                					lpt -= (xo/3);
			                					if (lpt < 0) {
			                						lpt = 0;
			                					}
				    									overlord.getCanvasA().getHsb().setValue(lpt);
			                				}
			    						}
			    					}
	    						}
	    					}
    					}
    				}
   				}
    		}
    }
}
