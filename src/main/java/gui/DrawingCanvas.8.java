package gui;

import events.BBInstance;
import events.DefUse;
import events.Model;
import events.Ops;
import events.Ppc;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputListener;

import util.LinkList;

/**
 * DrawingCanvas is the class/module that directly represents the View of the project
 *
 * DrawingCanvas is a canvas where the simulation of a CPU model takes place. In this document
 * the section where the operations and events are represented is called canvas. Several draw
 * variables and methods are used to represent this
 */
public class DrawingCanvas extends JPanel implements MouseInputListener, MouseWheelListener, FocusListener {

   /**
    * Pointer to the scroll view that has access to a canvas of both models and or a delta
    * class. It allows for communication between both models as well as instructing changes
    */
   private ScrollView overlord;

   /////////////////////////////
   //   Items for the drawing //
   /////////////////////////////

   /**
    * Type of window that is being drawn
    * 1: canvas for model A
    * 2: canvas for model B
    * 3: canvas for the delta
    */
   private int dpType;

   /**
    * Pointer to the model that the canvas will draw operations and nests.
    */
   private Model model;

   /**
    * Event numbers used to find the last crucial events of an operation when tracing sources
    */
   private int[] crucialEvents;

   /**
    * Values filled by the delta view when it gives tips for an operation
    */
   private int[] deltaArray = {0,0,0,0,0,0,0};

   ///////////////////////
   // Information lists //
   ///////////////////////

   /**
    * Pointer to a class that contains a linked list used for a specific group of operations
    */
   private LinkList<Ops> srcList;


   static class AnalysisAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Analysis button declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       */
      AnalysisAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION,desc);
         // The accelerator is set only when a keystroke is given, so actions can be created
         // without a shortcut.
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY,mnemonic);
         }
         scrollview = sv;
      }

      public void actionPerformed(ActionEvent e) {
         System.out.format("Analysis generation...%n");
         // Analysis always runs on canvas A, whichever canvas is active.
         scrollview.getCanvasA().analysisGeneration();       //start the analysis
         System.out.format("   ...done%n");
      }
   }

   static class CrossHairAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Crosshair buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number crosshair number this buttons refers to.
       * @param popup context menu the button belongs to (null for the tools)
       */
      CrossHairAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                      boolean selected, ScrollView sv, int number, JPopupMenu popup) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         menu = popup;                             //distinguish between types
      }

      public void actionPerformed(ActionEvent e) {
         // An exact match against 16, the AWT BUTTON1_MASK value, means a plain left click with no
         // modifier keys; any held modifier, or activation through the accelerator key, falls to
         // the else branch and is treated as a new marker.
         if (e.getModifiers() == 16) {
            //Plain mouse click
            if (menu == null) {
               //all tools button from scrollview
               scrollview.getActive().setHairSel(num,false);   //clear ex-active canvas
               scrollview.getCanvasA().setHairSel(num,true);   //set in canvas A
            } else if (menu == scrollview.getCanvasA().getPopup()){
               //from Canvas A
               scrollview.getCanvasA().setHairSel(num, false); //clear ex-active canvas

               // From canvas A's menu the crosshair is cleared there, and it is set again only if
               // canvas A is the active canvas.
               if (scrollview.getActive() == scrollview.getCanvasA()){
                  scrollview.getCanvasA().setHairSel(num, true);  //change in active as well
               }
            } else {
               //from Canvas B
               scrollview.getCanvasB().setHairSel(num, false); //clear ex-active canvas

               if (scrollview.getActive() == scrollview.getCanvasB()){
                  scrollview.getCanvasA().setHairSel(num, true);  //change in active as well
               }
            }
         } else {
            //Other activation, new marker
            scrollview.getActive().setHairSel(num,false);   //clear ex-active canvas
            scrollview.getCanvasA().setHairSel(num,true);   //set active in canvas
         }
      }
   }

   static class CrossHairRemoveAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Crosshair removal buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number crosshair number this buttons refers to.
       * @param menu context menu the button belongs to (null for the tools)
       */
      CrossHairRemoveAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                               boolean selected, ScrollView sv, int number, JPopupMenu menu) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         this.menu = menu;
      }

      public void actionPerformed(ActionEvent e) {
         // A toolbar removal clears the crosshair in the active canvas and then calls canvas A
         // with the last flag set; a menu removal clears it in the menu's own canvas and repaints
         // that canvas.
         if (menu == null) {
            //all tools button from scrollview
            scrollview.getActive().setChair(num,false,false);   //clear ex-active canvas
            scrollview.getCanvasA().setChair(num,false,true);
            scrollview.getActive().repaint();
         } else if (menu == scrollview.getCanvasA().getPopup()){
            //from Canvas A
            scrollview.getCanvasA().setChair(num, false,false); //clear ex-active canvas

            // The call with the last flag set is made only when the menu's canvas is the active
            // one.
            if (scrollview.getCanvasA() == scrollview.getActive()){
               scrollview.getCanvasA().setChair(num, false, true); //extra clear
            }
            scrollview.getCanvasA().repaint();
         } else {
            //From Canvas B
            scrollview.getCanvasB().setChair(num, false,false); //clear ex-active canvas

            if (scrollview.getCanvasB() == scrollview.getActive()){
               scrollview.getCanvasA().setChair(num, false, true); //extra clear
            }
            scrollview.getCanvasB().repaint();
         }
      }
   }

   /**
    * Choose if both models draws or the delta view
    */
   static class DeltaAction extends AbstractAction {
      private ScrollView scrollview;
      private JPopupMenu menu;

      /**
       * Delta diff configuration button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param am context menu the button belongs to (null for the tools)
       */
      DeltaAction(String text, Icon icon, String desc, KeyStroke mnemonic, boolean selected,
                  ScrollView sv, JPopupMenu am) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         menu = am;
      }

      public void actionPerformed(ActionEvent e) {            //to all

         Object source = e.getSource();
         AbstractButton abutton = (AbstractButton)source;
         boolean selected = abutton.getModel().isSelected();
         // The toggle's new state is read from the button that fired the event, so the action's
         // source must be an AbstractButton.
         if (menu == null){
            //Set only if from tools
            scrollview.getCanvasA().setDelta(selected, false);
            scrollview.getCanvasB().setDelta(selected, false);
         } else if (menu == scrollview.getCanvasA().getPopup()) {
            //both can decide if they want to change the module they refer to
            scrollview.getCanvasA().setDelta(selected, true);
         } else {
            scrollview.getCanvasB().setDelta(selected, false);
            // Canvas A re-applies its own current delta state with the second flag set, so a
            // change from canvas B's menu does not alter A's selection.
            scrollview.getCanvasA().setDelta(scrollview.getCanvasA().getDelta(), true);
         }
      }
   }

   static class DevelopmentAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Development configuration button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       */
      DevelopmentAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                     ScrollView sv) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
      }

      public void actionPerformed(ActionEvent e) {
         System.out.format("Enable Development mode%n");
         // Development mode is switched on at the top level view, not on a single canvas.
         scrollview.getOverLord().enableDevelopment();       //change to development mode.
      }
   }

   static class DownAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Button to move the view down
       * @param text the text of the button
       * @param icon the icon of the button
       * @param sv pointer to an scrollview
       */
      DownAction(String text, Icon icon, ScrollView sv) {
         super(text,icon);
         scrollview = sv;
      }

      public void actionPerformed(ActionEvent e) {
         // Ctrl is checked before Alt, so when both are held the Ctrl movement is used.
         if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
            scrollview.verticalMovement(false,false,true,false);
         } else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
            scrollview.verticalMovement(false,false,false,true);
         } else {
            scrollview.verticalMovement(false,false,false,false);
         }
      }
   }

   static class FindAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;

      /**
       * Find  configuration button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param findnumber does it find next or previous
       * @param am active menu
       */
      FindAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int findnumber, JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         num = findnumber;
      }

      public void actionPerformed(ActionEvent e) {
         // Only 4 (previous) and 5 (next) are handled; any other number makes the action do
         // nothing.
         switch (num) {
         case 4:
            //find prev
            scrollview.getActive().changeFoundEvent(false);
            break;
         case 5:
            //find next
            scrollview.getActive().changeFoundEvent(true);
            break;
         }
      }
   }

   /**
    * Font operations button declaration
    * Font operations have several "slides" so the xsteps change (also the ysteps)
    * This needs to be decided in the module (either by swing or figuring it out somehow) but is
    * represented here in the button to trigger the necessary tasks
    */
   static class FontAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;

      /**
       * Font operations (increase or decrease) button constructor
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param inc do we increase or decrease
       */
      FontAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int inc) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         num = inc;
      }

      public void actionPerformed(ActionEvent e) {
         // The step value is passed unchanged, and the scroll view applies the font change to
         // every canvas.
         scrollview.modifyFont(num);             //all DrawingCanvas are modified
      }
   }

   /**
    * Button to go to a location
    */
   static class GotoAction extends AbstractAction {
      private ScrollView scrollview;
      private int cat;
      private int num;
      private JPopupMenu menu;

      /**
       * Goto buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param category category of the location, 4 uses the marked selection
       * @param num location number
       * @param am active menu
       */
      GotoAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                 int category, int num, JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         cat = category;
         this.num = num;
         menu = am;
      }

      public void actionPerformed(ActionEvent e) {
         if(cat == 4) {
            cat = 0;
            // Category 4 is turned into category 0 with the number of the current marked
            // selection.
            num = scrollview.getOverLord().getMarkedSel();  // use the marked selection
         }
         // A toolbar action (null menu) targets whichever canvas is active; a context menu action
         // targets the canvas that owns that menu.
         if (menu == null) {
            //Set only if from tools
            scrollview.getActive().gotoLocation(cat,num);
         } else if (menu == scrollview.getCanvasA().getPopup()) {
            //both can decide if they want to change the module they refer to
            scrollview.getCanvasA().gotoLocation(cat,num);
         } else {
            scrollview.getCanvasB().gotoLocation(cat,num);
         }
      }
   }

   /**
    * Opens the finder dialog if it is not open yet
    */
   static class GotoDialogAction extends AbstractAction {
      private ScrollView scrollview;
      private JPopupMenu menu;

      /**
       * Goto dialog button declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param sv pointer to an scrollview
       * @param am active menu
       */
      GotoDialogAction(String text, Icon icon, String desc, KeyStroke mnemonic, ScrollView sv,
                       JPopupMenu am) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         scrollview = sv;
         menu = am;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         // A finder dialog is created only when the target canvas has none, so repeated
         // activations reuse the open dialog.
         if (menu == null){
            //Set only if from tools
            if (scrollview.getActive().getFinderDialog() == null){
               scrollview.getActive().initFinderDialog();
            }
         } else if (menu == scrollview.getCanvasA().getPopup()){
            if (scrollview.getCanvasA().getFinderDialog() == null){
             //both can decide if they want to change the module they refer to
               scrollview.getCanvasA().initFinderDialog();
            }
         } else {
            if (scrollview.getCanvasB().getFinderDialog() == null){
               scrollview.getCanvasB().initFinderDialog();
            }
         }
      }
   }

   static class JpgAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Button for a save to jpg option
       * @param text the text of the button
       * @param icon the icon of the button
       * @param sv pointer to an scrollview
       */
      JpgAction(String text, Icon icon, ScrollView sv) {
         super(text,icon);
         scrollview = sv;
      }

      public void actionPerformed(ActionEvent e) {
         // does nothing
      }
   }

   static class LeftAction extends AbstractAction {
      private ScrollView scrollview;

      /**
       * Button to move the view left
       * @param text the text of the button
       * @param icon the icon of the button
       * @param sv pointer to an scrollview
       */
      LeftAction(String text, Icon icon, ScrollView sv) {
         super(text,icon);
         scrollview = sv;
      }

      public void actionPerformed(ActionEvent e) {
         // Ctrl is checked before Alt here as well; the boolean flags passed to horizontalMovement
         // select the kind of step.
         if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
            scrollview.horizontalMovement(true,false,false,true);
         } else if ((e.getModifiers() & ActionEvent.ALT_MASK) > 0) {
            scrollview.horizontalMovement(true,false,true,true);
         } else {
            scrollview.horizontalMovement(true,false,false,false);
         }
      }
   }

   static class MarkAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Mark buttons configuration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number mark number this buttons refers to.
       * @param menu context menu the button belongs to (null for the tools)
       */
      MarkAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                      boolean selected, ScrollView sv, int number, JPopupMenu menu) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         this.menu = menu;
      }

      public void actionPerformed(ActionEvent e) {
         // The marked selection is held by the top level view and shared by both canvases; canvas
         // A's matching mark action is then shown as selected.
         scrollview.getOverLord().setMarkedSel(num);  //sets on numbered mark
         scrollview.getCanvasA().markAction[num].putValue(SELECTED_KEY, true);
      }
   }

   static class MarkRemoveAction extends AbstractAction {
      private ScrollView scrollview;
      private int num;
      private JPopupMenu menu;

      /**
       * Mark removal buttons declaration
       * @param text the text of the button
       * @param icon the icon of the button
       * @param desc the description of the button
       * @param mnemonic the mnemonic associated with the button
       * @param selected if the button is toggled or not
       * @param sv pointer to an scrollview
       * @param number mark number this buttons refers to.
       * @param menu pointer to the current active context menu
       */
      MarkRemoveAction(String text, Icon icon, String desc, KeyStroke mnemonic,
                            boolean selected, ScrollView sv,  int number, JPopupMenu menu) {
         super(text,icon);
         putValue(SHORT_DESCRIPTION, desc);
         if (mnemonic != null) {
            putValue(ACCELERATOR_KEY, mnemonic);
         }
         putValue(SELECTED_KEY, selected);
         scrollview = sv;
         num = number;
         this.menu = menu;
      }

      public void actionPerformed(ActionEvent e) {
         // Detached canvases clear marks separately: the toolbar clears the active canvas and a
         // context menu clears its own canvas. Otherwise the mark is cleared on both canvases, and
         // canvas B may be null in that case.
         if (scrollview.isDetached()) {                           //from detached ?
            if (menu==null) {
               //Set only if from tools
               scrollview.getActive().clearMark(num);        //active will clear
            } else if (menu == scrollview.getCanvasA().getPopup()) {
               //both can decide if they want to change the module they refer to
               scrollview.getCanvasA().clearMark(num);
            } else {
               scrollview.getCanvasB().clearMark(num);
            }
         } else {
            scrollview.getCanvasA().clearMark(num);              //clear in both from CanvasA
            if (scrollview.getCanvasB()!=null) {
               scrollview.getCanvasB().clearMark(num);
            }
         }
      }
   }

	public String toolTipEvents(Ops ops, int gridX, int gridY) {
		List<Integer> tempList;
		String tip = null;
		String instength;
		Model xmodel = model;
		Ppc ppc = ops.getPpc();
		BBInstance instance = ops.getPpc().getInstance();

		instength = "";
		// In the unified view, canvas A also shows model B, and odd grid rows take their event
		// color, symbol and description from model B rather than from this canvas's model.
		if ((dpType == 1) && overlord.isUnified() && ((gridY % 2) == 1))
			xmodel = overlord.getOverLord().getModelB();
		// Canvases for model A and model B (types 1 and 2) describe the events at the pointed
		// time. The delta canvas (type 3) describes the op and its link in the other model
		// instead.
		if (dpType < 3) {
			tempList = ops.findEventsAtTime(gridX);
			// With no events at gridX the method returns null on model canvases, so no tooltip is
			// shown.
			if (tempList.size() > 0) {
				if (instance != null)
					instength = String.format("Occurrence %d of BB%d (%x-%x)<br>",
							instance.getOccurrence(), instance.getBB().getNum(),
							instance.getBB().getStartAddress(),
							instance.getBB().getEndAddress());
				// Sequence numbers are zero padded to five digits (42 becomes 00042), and the
				// instruction address is printed as 16 hex digits.
				String temp2 = String.format(
						"Trace %d,Seq No. %05d, %016x %s", ops.getThread(), ops
								.getSeq(), ops.getPpc().getIaddr(), ops.getPpc()
								.getDisasm());
				tip = "<html><font size=\"+1\">" + instength + temp2;
				if (ppc.isLoad()) {
					String temp3;
					// A data address of 0 is treated as absent, so no address line is added.
					if (ppc.getDaddr() != 0) {
						temp3 = String.format("LOAD  address: %016x", ppc
								.getDaddr());
						tip += ("<br>" + temp3);
					}
				} else if (ppc.isStore()) {
					String temp3;
					if (ppc.getDaddr() != 0) {
						temp3 = String
								.format("STORE address: %016x", ppc
										.getDaddr());
						tip += ("<br> " + temp3);
					}
				}
				// Color based in Trace
				for (int i = 0; i < tempList.size(); i++) {
					String color = xmodel.EventColor(tempList.get(i));
					// Events without their own color use the color assigned to the op's thread.
					if (color == null)
						color = overlord.getOverLord().getColorName(
								ops.getThread());
					int ev = tempList.get(i);
					tip += "<br>Time:" + gridX + " <font color=" + color + "> "
							+ ",Event:" + ev
							+ " "
							+ Character.toString(xmodel.EventSymbol(tempList
									.get(i))) + "</font> "
							+ xmodel.EventDescription(tempList.get(i));
				}
				// A nest ID of 0 means the op has no nest, and the nest lines are left out.
				if (ops.getNestId() != 0) {
					tip += "<br>Nest ID: " + ops.getNestId() + "<br>"
							+ "Nest Addr:" + ops.getNestAddr() + "<br>"
							+ "Nest Cmd: " + ops.getNestCmd();
				}
			}
		} else {
			instength = "";
			StringBuilder inst = new StringBuilder("");
			// Without a basic block instance the delta tooltip holds only the model A and model B
			// lines.
			if (instance != null) {
				inst.append(String.format("Occurrence %d of BB%d (%x-%x)",
						instance.getOccurrence(), instance.getBB().getNum(),
						instance.getBB().getStartAddress(),
						instance.getBB().getEndAddress()));
				inst.append(String.format("<br>    %d:%05d %016x %s", ops.getThread(),
						ops.getSeq(), ops.getPpc().getIaddr(), ops.getPpc()
								.getDisasm()));
			}
			String temp2 = "<br>modelA ppc " + ops.getPpc().getNum() + " op "
					+ ops.getSeq();
			// The model B line appears only when the op is linked to an op in the other model.
			if (ops.getLink() != null)
				temp2 += "<br>modelB ppc " + ops.getLink().getPpc().getNum()
						+ " op " + ops.getLink().getSeq();
			tip = "<html><font size=\"+1\">" + inst + temp2;
		}
		return tip;
	} // toolTipEvents
	
	/**
	 * Validation only schedules a repaint of this canvas.
	 */
	public void validation() {
		repaint();
		return;
	} // validation
	
	/**
	 * Function to find a set of independent operations
	 * @param depth depth of the recursion
	 * @param op current operation to be evaluated
	 */
	public void traceSources(int depth, Ops op) {
		int looptime, src1;
		boolean hasdelta = false;         //set when the delta view gives tips for this op
		boolean dup = false;
		List<DefUse> deps;
		DefUse defuse;
		
		deps = op.getDeps();
		// Before the list is cleared, each listed op has its back reference reset to null;
		// clearing first would leave ops holding handles into an emptied list.
		if (depth == 0) {
			for (int i = 0; i < srcList.count(); i++) {
				if (i == 0) (srcList.viewFirst()).setInSrcList(null);
				else (srcList.viewNext()).setInSrcList(null);
			}
			srcList.clear();
		}
		// The handle returned by add is stored on the op, so an op can tell whether it belongs to
		// the current source set.
		op.setInSrcList(srcList.add(op));

		//get last apparition of that type of event
		src1 = op.findCrucialLast(crucialEvents[1]);
		// A missing delta view leaves hasdelta false. Otherwise the delta view fills deltaArray
		// for this op and reports whether it has tips.
		if((overlord.getOverLord().getDeltaView() != null) &&
        overlord.getOverLord().getDeltaView().getTipsFromDelta(op, deltaArray)){
			hasdelta = true;                      //yes is delta
		}

		// The outermost call looks up crucial event 4 and deeper calls look up crucial event 3.
		if (depth == 0) 
			op.findCrucialLast(crucialEvents[4]);
		else 
			op.findCrucialLast(crucialEvents[3]); 

		if (hasdelta && (deltaArray[2] > 0)) {
		}

		// Form data dependencies 1st (next, lowest time)
		//
		looptime = 0;
		// The latest crucial time over all used (non-def) dependencies is kept, with ties allowed
		// by >=. The first op of each producing instruction is the one examined, and with no
		// usable dependency looptime stays 0.
		for (int i = 0; i < deps.size(); i++) {
			if (deps.get(i) != null) {
				if (!deps.get(i).isDef()) {
					defuse = deps.get(i).getUse();
					if (defuse != null) {
						int temp = defuse.getInstr().getOp(0).findCrucialLast(
								crucialEvents[3]);
						if (temp >= looptime) {
							looptime = temp;
						}
					}
				}
			}
		}
		// Form data dependencies 2nd (repeated time dependencies)
		//
		int looptime1 = 0;

		for (int i = 0; i < deps.size(); i++) {
			if (deps.get(i) != null) {
				if (!deps.get(i).isDef()) {
					defuse = deps.get(i).getUse();
					if (defuse != null) {
						Ops xop = defuse.getInstr().getOp(0);
						int temp = xop.findCrucialLast(crucialEvents[3]);
						// Only sources whose crucial time equals the latest one found above, and
						// is not earlier than src1, are followed. For example, uses at times 7, 12
						// and 12 with src1 = 10 give looptime 12, so both time-12 producers are
						// traced and the time-7 one is skipped.
						if ((temp >= src1) && (temp == looptime)) {
							// Check for duplicate REG 
							looptime1++;
							// The duplicate scan runs only from the second matching source on, and
							// compares against every earlier use with the same register file and
							// register number, so a register read twice is not traced twice.
							if (looptime1 > 1) {
								for (int j = 0; j < i; j++) {
									if (deps.get(j) != null) {
										if (!deps.get(j).isDef()) {
											if ((deps.get(i).getRF() == deps.get(j)
													.getRF())
													&& (deps.get(i).getNum() == deps
															.get(j).getNum())) {
												dup = true;
											}
										}
									}
								}
							}

							if (!dup) {
								// The recursion passes depth + 1, so the list is cleared only by
								// the outermost call and every source found at deeper levels is
								// added to the same srcList.
								traceSources((depth + 1), xop);
							}

						}
					}
				}
			}
		}
		return;
	} // traceSources

} // DrawingCanvas
