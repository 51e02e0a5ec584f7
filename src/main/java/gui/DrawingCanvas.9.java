package gui;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

/**
 * The static filter fields are shared by every instance and every nested action, so the last menu
 * used sets them for all.
 */
public class DrawingCanvas extends JPanel
    implements MouseInputListener, MouseWheelListener, FocusListener
{
	  /**
	   * Every filter action reads this when it calls setFilter. It stays false until a
	   * FilterModelAction runs, so choose the model before changing a filter.
	   */
	  private static boolean filterA;
	  /**
	   * Both masks start at -1, which has every bit set, so each type bit below counts as enabled
	   * until its item is cleared.
	   */
	  public static long iopType= -1;
	  public static long eventType= -1;
	  
  static class RightAction extends AbstractAction {
  		  	private ScrollView scrollview;
  		  	RightAction(String name, Icon icon, ScrollView sv) {
  		  		super(name, icon);
  		  		scrollview = sv;
  		  	}
  			public void actionPerformed(ActionEvent e) {
  				// CTRL is tested first, so holding CTRL and ALT together takes the CTRL path.
  				if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
  					scrollview.horizontalMovement(false,false,false,true);
  				} else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
  					scrollview.horizontalMovement(false,false,true,true);
  				} else {
  					scrollview.horizontalMovement(false,false,false,false);
  				}
  			}
  	  	}
  
  static class SpecAction extends AbstractAction {
	  	private ScrollView scrollview;
	private JPopupMenu menu;
	
	  	SpecAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, JPopupMenu m) {
	  		super(name, icon);
	  		putValue(SHORT_DESCRIPTION, desc);
	  		if (stroke != null) {
	  			putValue(ACCELERATOR_KEY, stroke);
	  		}
	  		putValue(SELECTED_KEY, selected);
	  		scrollview = sv;
	  		menu = m;    		
	  	}	
	  	
		public void actionPerformed(ActionEvent e) {
			// The event source must be an AbstractButton, such as a check box menu item. Any other
			// source throws ClassCastException.
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			scrollview.setSpeculative(selected);
		}
	  	
	  }
  
  static class ModeAction extends AbstractAction {
  		  	private ScrollView scrollview;
  		  	private int val;
  		  	private JPopupMenu menu;
  		  	
  		  	ModeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int v, JPopupMenu m) {
  		  		super(name, icon);
  		  		putValue(SHORT_DESCRIPTION, desc);
  		  		if (stroke != null) {
  		  			putValue(ACCELERATOR_KEY, stroke);
  		  		}
  		  		putValue(SELECTED_KEY, selected);
  		  		scrollview = sv;
  		  		val = v;
  		  		menu = m;
  		  	}
  		  		
  			public void actionPerformed(ActionEvent ev) {
  				// 0 = normal, 1 = unified, 2 = detached, anything else = block
  				switch(val) {
  				case 0:
  	  			scrollview.transitionNormal();
  	  				break;
  	  			case 1:
  	  			scrollview.transitionUnified();
  	  				break;
  	  			case 2:
  	  			scrollview.transitionDetached();
  	  				break;
  	  			default:
  	  			scrollview.transitionBlock();
  	  				break;
  	  			}
  	  			// Both canvases get the same mode after the view transition, so they stay in step
  	  			// whichever one is active.
  	  			scrollview.getCanvasA().setActionMode(val);
  	  			scrollview.getCanvasB().setActionMode(val);
  			}
  	  	
  	  }

  static class SortEventAction extends AbstractAction {
  	private ScrollView scrollview;
  	private int event;
  	private JPopupMenu menu;
  	
  	SortEventAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int ev, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		event = ev;
  		menu = m;
  	}
		public void actionPerformed(ActionEvent e) {
			// 16: plain left mouse button click
			if (e.getModifiers() == 16) {
				if(menu != null) {
					// The canvas is picked by comparing the popup this action was built with. Any
					// menu other than canvas A's popup is taken to mean canvas B.
					if(menu == scrollview.getCanvasA().getPopup()) {
						scrollview.getCanvasA().setSortEvent(this.event);
						scrollview.getCanvasA().sortList();
					} else {
						scrollview.getCanvasB().setSortEvent(this.event);
						scrollview.getCanvasB().sortList();
					}
					
				} else {
					scrollview.getActive().setSortEvent(this.event);
					scrollview.getActive().sortList();
				}
			} else {
						// Any other modifier value acts on the active canvas, whichever popup
						// holds the item.
						scrollview.getActive().setSortEvent(this.event);
						scrollview.getActive().sortList();

			}
				
				
		}	
  }
  static class FilterDfAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JMenu menu;
  	private String name;
  	private int option;
  	
  	FilterDfAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, int opt, JMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;   
		this.name = name;
		option = opt;
  	}
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			// Every item in this menu takes the same check state, so the marks agree with the
			// all-or-nothing mask set below.
			int count = menu.getItemCount();
			for (int i = 0; i < count; i++) {
			  menu.getItem(i).setSelected(selected);
		  }
			// Option 0 drives iopType and any other value drives eventType. -1 enables every bit
			// and 0 clears them all.
			if(selected) {
				if(option == 0)
					iopType = -1;
				else
					eventType = -1;
			} else {	
				if(option == 0)
					iopType = 0;
				else
					eventType = 0;
			}	
			// The other mask is passed unchanged, and filterA is whatever FilterModelAction last
			// set.
			scrollview.setFilter(iopType,eventType, selected, filterA);
			// After any filter change, the active canvas is resorted with sort event 0.
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();						
		}
  }
  
  static class FilterModelAction extends AbstractAction {
  	private ScrollView scrollview;
  	private boolean isA;
  	private JPopupMenu menu;
  	
  	FilterModelAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean A, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		isA = A;
  		menu = m;
  	}

		public void actionPerformed(ActionEvent e) {
				if(isA) {					
					filterA = true;
				} else {
					filterA = false;
				}		
				
			}
  }
  
  static class FilterIopTypeAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	private String name;
  	
  	FilterIopTypeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean dep, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;  
		this.name = name;
  	}
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			// unknown names leave the filter unchanged
			int mask = 0;
			
			// Each name owns one bit, 1 << k in listed order. NOP is bit 0 (1) and BR is bit 12
			// (4096), so the item name must match one of these strings exactly.
			if(name.equals("NOP"))
				mask = 1;
			else if(name.equals("LD"))
				mask = 2;
			else if(name.equals("ST"))
				mask = 4;
			else if(name.equals("ALU"))
				mask = 8;
			else if(name.equals("CY"))
				mask = 16;
			else if(name.equals("DFU"))
				mask = 32;
			else if(name.equals("DIV"))
				mask = 64;
			else if(name.equals("DP"))
				mask = 128;
			else if(name.equals("DX"))
				mask = 256;
			else if(name.equals("LDL"))
				mask = 512;
			else if(name.equals("PM"))
				mask = 1024;	
			else if(name.equals("STL"))
				mask = 2048;
			else if(name.equals("BR"))
				mask = 4096;
						
			if(selected) {
				// For example, starting from -1, clearing ST gives -1 & ~4 = ...11111011. Every
				// other bit stays set, including those above BR. The int mask widens to long with
				// sign extension, so ~mask keeps the high bits.
				iopType |= mask;			
			}else {				
				iopType &= ~mask;					
			}
			scrollview.setFilter(iopType,eventType, selected, filterA);
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();
		
		}
  }
  
  static class FilterEventTypeAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	private String name;
  	
  	FilterEventTypeAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean dep, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
		menu = m;
		this.name = name;		
  	}
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			boolean selected = abutton.getModel().isSelected();
			// unknown names leave the filter unchanged
			int mask = 0;
				
			// EX 0 to EX 3 take bits 0-3 (1 to 8), and LS 0 to LS 3 take bits 4-7 (16 to 128).
			if(name.equals("EX 0"))
				mask = 1;
			else if(name.equals("EX 1"))
				mask = 2;
			else if(name.equals("EX 2"))
				mask = 4;
			else if(name.equals("EX 3"))
				mask = 8;
			else if(name.equals("LS 0"))
				mask = 16;
			else if(name.equals("LS 1"))
				mask = 32;
			else if(name.equals("LS 2"))
				mask = 64;
			else if(name.equals("LS 3"))
				mask = 128;
			
			if(selected) {
				// Setting ORs the bit in and clearing ANDs it out, leaving every other bit as it
				// was.
				eventType |= mask;			
			}else {
				eventType &= ~mask;
			}
			scrollview.setFilter(iopType,eventType, selected, filterA);
			scrollview.getActive().setSortEvent(0);
			scrollview.getActive().sortList();
		
		}
  }
  
  static class SortThreadAction extends AbstractAction {
  	private ScrollView scrollview;
  	private JPopupMenu menu;
  	
  	SortThreadAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		menu = m;    		
  	}	
  	
		public void actionPerformed(ActionEvent e) {
			AbstractButton abutton = (AbstractButton)e.getSource();
			// The new check state becomes the thread-sort flag of the chosen canvas.
			boolean selected = abutton.getModel().isSelected();
			
			
			// 16: plain left mouse button click
			if (e.getModifiers() == 16) {
				if(menu != null) {
					if(menu == scrollview.getCanvasA().getPopup()) {
						scrollview.getCanvasA().setThreadSort(selected);
						scrollview.getCanvasA().sortList();
					} else {
						scrollview.getCanvasB().setThreadSort(selected);
						scrollview.getCanvasB().sortList();
					}				
				} else {
					scrollview.getActive().setThreadSort(selected);
					scrollview.getActive().sortList();
				}
				
			} else {
				scrollview.getActive().setThreadSort(selected);
				scrollview.getActive().sortList();
			}
		
			
		}
  }
  
  static class ToggleAction extends AbstractAction {
		  	private ScrollView scrollview;
		  	
		  	ToggleAction(String name, Icon icon, ScrollView sv) {
		  		super(name, icon);
		  		scrollview = sv;
		  	}
		  	
			public void actionPerformed(ActionEvent e) {
				
			}
  }
  static class SwitchActiveAction extends AbstractAction {
	  	private ScrollView scrollview;
	  	
	  	SwitchActiveAction(String name, Icon icon, ScrollView sv) {
	  		super(name, icon);
	  		scrollview = sv;
	  	}
		public void actionPerformed(ActionEvent e) {
			// Anything other than canvas A counts as B being active, so the switch then goes to A.
			if (scrollview.getActive() == scrollview.getCanvasA()) {
				scrollview.setActive(scrollview.getCanvasB(), true);
			} else {
				scrollview.setActive(scrollview.getCanvasA(), true);
			}
			scrollview.redisplay();			
		}
  	
  }
  
    static class RegexAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	RegexAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		
	}
  	
  }
  
    static class SortModelAction extends AbstractAction {
  	private ScrollView scrollview;
  	private boolean isA;
  	private JPopupMenu menu;
  	
  	SortModelAction(String name, Icon icon, String desc, KeyStroke stroke, boolean selected, ScrollView sv, boolean A, JPopupMenu m) {
  		super(name, icon);
  		putValue(SHORT_DESCRIPTION, desc);
  		if (stroke != null) {
  			putValue(ACCELERATOR_KEY, stroke);
  		}
  		putValue(SELECTED_KEY, selected);
  		scrollview = sv;
  		isA = A;
  		menu = m;
  	}

		/**
		 * isA sets sort model 1 and resorts canvas A. Otherwise canvas B is resorted and the model
		 * is set to 2.
		 */
		public void actionPerformed(ActionEvent e) {
				if(isA) {
					scrollview.setSortModel(1);
					scrollview.getCanvasA().sortList();
				} else {
					scrollview.getCanvasB().sortList();
					scrollview.setSortModel(2);
				}		
				
			}
  }
  static class PgDownAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	PgDownAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		// PgUp passes the same flags with the first one true, and Up clears the second, so the
		// first flag separates up from down.
		scrollview.verticalMovement(false,true,false,false);
	}
  	
  }
  
  static class PgUpAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	PgUpAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		scrollview.verticalMovement(true,true,false,false);
	}
  	
  }
  
  static class UpAction extends AbstractAction {
  	private ScrollView scrollview;
  	
  	UpAction(String name, Icon icon, ScrollView sv) {
  		super(name, icon);
  		scrollview = sv;
  	}
	public void actionPerformed(ActionEvent e) {
		// CTRL is checked first, so it wins when both CTRL and ALT are held. CTRL sets the third
		// flag and ALT the fourth.
		if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
			scrollview.verticalMovement(true,false,true,false);
		} else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
			scrollview.verticalMovement(true,false,false,true);
		} else {
			scrollview.verticalMovement(true,false,false,false);
		}
		
	}
  	
  }
}
