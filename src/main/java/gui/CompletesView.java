/*
 * Plots, for model A and an optional model B, each completed op's row number against the cycle of
 * a chosen event, with one line per thread and a core-wide line, inside a Swing label that also
 * owns its menus, key bindings, markers and tool tip. The constructor pulls sorted op lists and
 * time bounds from the JViewer, works out per-thread start offsets and block-instance rows, then
 * calls setHiLo for the default bounds and setupActionTable for the menus. When model A has data,
 * each repaint turns the zoom bounds zx/zy into rounded data bounds via calculateScale, maps data
 * to pixels with mapPoint, draws grid, labels and graphs, and posts visible CPI to the status bar.
 * Mouse input pans, rubber-band zooms and places up to three crosshair markers, which are shared
 * with other views through the JViewer. Block modes restrict or shade the rows of one basic-block
 * instance, stepped with the arrow keys.
 */
package gui;

import events.BBInstance;
import events.BasicBlock;
import events.Ops;
import events.Ppc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;

/**
 * The view registers itself for its own mouse events in the constructor and keeps all state in
 * fields, so its methods talk through them: setHiLo and blockBounds write bounds and row ranges,
 * paintComponent and calculateScale derive the displayed range from the zoom bounds, and the mouse
 * handlers move the zoom bounds.
 */
public class CompletesView extends JLabel implements MouseInputListener {

  /**
   * Source of the models, sorted data, colors, fonts, status bar, active marker and menu bar; it
   * also relays marker changes to other views through syncViews.
   */
  private JViewer overlord;
  /**
   * A value of 0 means the borders and graph area must be recomputed, which paintComponent does on
   * the first paint and after any resize.
   */
  private int fmHeight;
  /**
   * Set to an empty string in the constructor and returned by getMessage; nothing in this class
   * changes it afterwards.
   */
  private String message;

  /* Coords of events and their extremes. */

  private int x_lo, x_hi, a_t_min, a_t_max, y_hi, y_lo,
              b_t_min, b_t_max;

  /* zoom bounds */
  
  private int zx_lo = 0, 
              zx_hi = 10, 
              zy_lo = 0,
              zy_hi = 10;

  /* Data coords */

  private int dxr, dxl, dxh, xhash, dyr, dyl, dyh, yhash;

  /* Graph coords */        

  private int gxr, gyr, gxl, gyh, gxh, gyl;

  /* Mapping ratios */

  private double xr, yr;

  /* flag for whether view was adjusted or default */
  private boolean adjusted;
  
  /* mode boolean */
  private boolean bbMode;
  /**
   * With bbMode false, highlightMode draws all rows but shades rows cI1 to cI2 of the selected
   * block instance, while bbMode draws only those rows.
   */
  private boolean highlightMode;
  
  /* Window size */

  private int wWidth, wHeight,

              /* Border sizes */

              bxl, bxh, byl, byh;

  /* Thread sorted complete lists */

  private List<List<Ops>> ma_threads, mb_threads;
  /**
   * Model A block instances per thread in list order; the entry after an instance gives the row
   * where that instance ends.
   */
  private List<List<BBInstance>> bbilist;
  /**
   * Fixed thread count; the per-thread arrays, the eight thread menu actions and the eight-slot
   * CPI arrays in calcCpi all depend on it being 8.
   */
  private int threads = 8;
  /**
   * Per-thread cycle offsets subtracted before plotting so both models' first ops line up; the
   * constructor leaves at most one of separationA[t] and separationB[t] non-zero.
   * relativeSeparation holds, in block-only mode, B's cycle minus A's at the block's first row.
   */
  private int[] separationA, separationB, relativeSeparation;


  /* Full complete lists */

  private List<Ops> ma_list, mb_list;

  /* Values sorted by */

  private int ma_comp, mb_comp;

  /* Current selected basicBlock & bbInstance */

  private BasicBlock basicBlock;
  
  /**
   * bbnum ranges from 0 to blockCount(true, 0) - 1 through horizontalMovement; instance starts at
   * 1 and verticalMovement keeps it below the block's execution count.
   */
  private int bbnum = 0;
  private int instance = 1;
  
  /* Display start & end events indexes */

  private int cI1, cI2;

  /* graph property flags */

  private boolean absolute, relative;
  /**
   * In full-execution drawing, true splits each row so model A fills the upper part and model B
   * the lower; false lets both fill the whole row.
   */
  private boolean offsetFull = false;

  /**
   * Adds per-op event bars from drawFullExecution under the completion lines; fullA and fullB
   * choose which models get them, and showPre and showPost add the spans before and after the main
   * events.
   */
  private boolean fullExecution = false;
  private boolean fullA = true;
  private boolean fullB = true;
  private boolean showPre = true;
  private boolean showPost = true;

  private boolean showA = true;
  private boolean showB = true;
  /**
   * Per-thread visibility, allocated in the constructor only when model A has data.
   */
  private boolean []showThread;
  private boolean showTotal = true;
  /**
   * Master switch for drawing markers; sync turns it off when given a null op, hiding every marker
   * while cross_x keeps the positions.
   */
  private boolean crosshairs = false;
  /**
   * panning and rubberbanding are set by mousePressed and cleared by mouseReleased; they decide
   * how mouseDragged and mouseMoved react.
   */
  private boolean panning = false;
  private boolean rubberbanding = false;

  /**
   * Three marker positions in data coordinates (cycle, row); a cross_x of -1 marks an unset
   * marker.
   */
  private int []cross_x, cross_y;
  /**
   * start_x and start_y hold pixel coordinates while panning but data coordinates while
   * rubber-banding; last_x and last_y are the rubber band's moving corner in data coordinates.
   */
  private int start_x, start_y, last_x, last_y;

  /**
   * Event selectors of each model, handed to Ops.getCrucial to fill the six-slot time array in
   * drawFullExecution; crucialBEvents is only set when two models are loaded.
   */
  private int[] crucialAEvents, crucialBEvents;

  /* Tool tip stuff */
  private JWindow toolTip;
  private JLabel label;
  private Timer tipTimer;
  /**
   * Period in milliseconds of the timer that hides the tool tip; its first tick comes after 40 000
   * ms, so a tip stays up until whichever tick comes next.
   */
  private int tipDelay = 15000;

  /* Menu stuff */

  private JMenu alignMenu;
  /**
   * Every action here is built in setupActionTable and wrapped in a menu item there; makeMenu then
   * decides which start enabled.
   */
  private Action absoluteAction, forceAction, forceBBAction;

  private JMenu blockMenu;
  private Action prevOccAction, nextOccAction, prevBBAction, nextBBAction;

  private JMenu displayMenu;
  private Action nopAction, fullAction, modelAAction, modelBAction,
                 preAction, postAction, 
                 concurrentAction, overAction,
                 zoom_x_2Action, zoom_x_5Action, zoom_x_10Action,
                 zoom_x_p2Action, zoom_x_p5Action, zoom_x_p10Action,
                 zoom_2Action, zoom_5Action, zoom_10Action,
                 zoom_p2Action, zoom_p5Action, zoom_p10Action;

  private JMenu graphMenu;
  private Action aAction, bAction, cumAction, txAction[],
                 allTAction, noneTAction;

  private JMenu modeMenu;
  private Action normalAction, blockHighlightAction, blockOnlyAction;

  private JMenu markMenu;
  private Action markAction[], markRemoveAction[], 
                 markRemoveAllAction;

  private JMenu gotoMenu;
  private Action gotoDefaultMarkedAction, gotoMarkedAction[];

  private JMenu miscMenu;
  private Action resetAction, disXhairAction, jpgAction;

  /**
   * Check-box action for absolute time: SELECTED_KEY seeds the item's state, and actionPerformed
   * copies the item's selection into setAbsolute, so the next repaint uses raw cycles instead of
   * offsets.
   */
  static class AbsoluteAction extends AbstractAction {
    private CompletesView completesview;
    private boolean val;

    AbsoluteAction(String text, Icon icon, String desc, KeyStroke accel,
                    boolean val, CompletesView completesview) {

      super(text, icon);
      putValue(SHORT_DESCRIPTION, desc);

      if (accel != null)
        putValue(ACCELERATOR_KEY, accel);

      putValue(SELECTED_KEY, val);

      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {

      AbstractButton aButton = (AbstractButton)e.getSource();
      ButtonModel aModel = aButton.getModel();
      boolean selected = aModel.isSelected();

      completesview.setAbsolute(selected);
    }
  }

  /**
   * One radio item per display mode; the fixed block and highlight pair it carries goes to
   * setMode, which decides how to move between modes.
   */
  static class BlockAction extends AbstractAction {
    private CompletesView completesview;
    private boolean block, highlight;

    BlockAction(String text, Icon icon, CompletesView completesview,
                boolean block, boolean highlight) {

      super(text, icon);

      this.completesview = completesview;
      this.block = block;
      this.highlight = highlight;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.setMode(block, highlight);
    }

  }

  static class ChangeAction extends AbstractAction {
    private CompletesView completesview;
    private boolean isBB, isNext;

    ChangeAction(String text, Icon icon, CompletesView completesview,
                      boolean isBB, boolean isNext) {

      super(text, icon);

      this.completesview = completesview;
      this.isBB = isBB;
      this.isNext = isNext;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * Bound to the DOWN key; in a block mode it steps to the previous instance of the selected
   * block.
   */
  static class DownAction extends AbstractAction {
    private CompletesView completesview;

    DownAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.verticalMovement(false);
    }
  }

  /**
   * val true toggles showPre and false toggles showPost, taking the state from the check-box item
   * that fired, so the event source must be an AbstractButton.
   */
  static class ExtraAction extends AbstractAction {
    private CompletesView completesview;
    private boolean val;

    ExtraAction(String text, Icon icon, CompletesView completesview,
                    boolean val) {

      super(text, icon);

      this.completesview = completesview;
      this.val = val;
    }

    public void actionPerformed(ActionEvent e) {

      boolean selected = ((AbstractButton)e.getSource()).isSelected();

      if (val)
        completesview.showPre = selected;
      else
        completesview.showPost = selected;

      completesview.repaint();
    }
  }

  static class ForceAction extends AbstractAction {
    private CompletesView completesview;
    private boolean isBB;

    ForceAction(String text, Icon icon, CompletesView completesview,
                    boolean isBB) {

      super(text, icon);

      this.completesview = completesview;
      this.isBB = isBB;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * Serves both the menu check box and the ctrl X key binding, which share this one action.
   */
  static class FullAction extends AbstractAction {
    private CompletesView completesview;

    FullAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {

      /* a mouse button modifier means we're coming from the menu button */

      if (e.getModifiers() == 16) {
        // Only an event whose modifiers equal exactly 16 is treated as coming from the menu item,
        // and that item's selection is applied as given.
        AbstractButton aButton = (AbstractButton)e.getSource();
        ButtonModel aModel = aButton.getModel();
        boolean selected = aModel.isSelected();

        completesview.setFullExecution(selected);
      }

      /* otherwise we're from an accelerator */

      else {
        // Any other modifier value toggles the current state, since a key binding has no check box
        // to read.
        completesview.setFullExecution(!completesview.getFullExecution());
      }
    }
  }

  /**
   * num below 0 goes to whichever marker the JViewer has active; 0 to 2 go to that marker. alignOp
   * moves the view only if the marker is set.
   */
  static class GotoAction extends AbstractAction {
    private CompletesView completesview;
    private int num;
    private JPopupMenu menu;

    GotoAction(String text, Icon icon, String desc, 
                    KeyStroke accel, CompletesView completesview,
                    int num, JPopupMenu menu) {

      super(text, icon);
      putValue(SHORT_DESCRIPTION, desc);

      if (accel != null)
        putValue(ACCELERATOR_KEY, accel);

      this.completesview = completesview;
      this.num = num;
      this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.alignOp(num < 0 ? completesview.getOverLord().getMarkedSel() : num);
    }
  }

  /**
   * Carries a selectGraph code: -1 model A, -2 model B, -3 core total, -4 all threads, -5 no
   * threads, 0 to 7 a single thread.
   */
  static class GraphAction extends AbstractAction {
    private CompletesView completesview;
    private int num;

    GraphAction(String text, Icon icon, String desc, 
                    KeyStroke accel, CompletesView completesview,
                    int num) {

      super(text, icon);
      putValue(SHORT_DESCRIPTION, desc);

      if (accel != null)
        putValue(ACCELERATOR_KEY, accel);

      this.completesview = completesview;
      this.num = num;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.selectGraph(num);
    }
  }

  static class JpgAction extends AbstractAction {
    private CompletesView completesview;
    private int num;

    JpgAction(String text, Icon icon, CompletesView completesview) {

      super(text, icon);

      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * LEFT and ctrl LEFT both map here; in a block mode either steps to the previous basic block.
   */
  static class LeftAction extends AbstractAction {
    private CompletesView completesview;

    LeftAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
      if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0)
        completesview.horizontalMovement(true, true);
      else
        completesview.horizontalMovement(true, false);
    }
  }

  /**
   * Makes marker num the active one in the JViewer, so later middle clicks and the default goto
   * use it.
   */
  static class MarkAction extends AbstractAction {
    private CompletesView completesview;
    private int num;
    private JPopupMenu menu;

    MarkAction(String text, Icon icon, String desc, 
                    KeyStroke accel, boolean val, 
                    CompletesView completesview,
                    int num, JPopupMenu menu) {

      super(text, icon);
      putValue(SHORT_DESCRIPTION, desc);

      if (accel != null)
        putValue(ACCELERATOR_KEY, accel);

      putValue(SELECTED_KEY, val);

      this.completesview = completesview;
      this.num = num;
      this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.getOverLord().setMarkedSel(num);
    }
  }

  /**
   * num -1 clears every marker, 0 to 2 one marker; clearMark does the work.
   */
  static class MarkRemoveAction extends AbstractAction {
    private CompletesView completesview;
    private int num;
    private JPopupMenu menu;

    MarkRemoveAction(String text, Icon icon, String desc, 
                    KeyStroke accel, boolean val,
                    CompletesView completesview,
                    int num, JPopupMenu menu) {

      super(text, icon);
      putValue(SHORT_DESCRIPTION, desc);

      if (accel != null)
        putValue(ACCELERATOR_KEY, accel);

      putValue(SELECTED_KEY, val);

      this.completesview = completesview;
      this.num = num;
      this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.clearMark(num);
    }
  }

  /**
   * num 1 toggles full-execution bars for model A, any other value for model B.
   */
  static class ModelAction extends AbstractAction {
    private CompletesView completesview;
    private int num;

    ModelAction(String text, Icon icon, CompletesView completesview,
                    int num) {

      super(text, icon);

      this.completesview = completesview;
      this.num = num;
    }

    public void actionPerformed(ActionEvent e) {

      boolean selected = ((AbstractButton)e.getSource()).isSelected();

      if (num == 1)
        completesview.fullA = selected;
      else
        completesview.fullB = selected;

      completesview.repaint();
    }
  }

  static class NopAction extends AbstractAction {
    private CompletesView completesview;
    private int num;

    NopAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * Radio pair sharing offsetFull: the concurrent item carries false, the one-over-other item
   * true.
   */
  static class OverAction extends AbstractAction {
    private CompletesView completesview;
    private boolean val;

    OverAction(String text, Icon icon, CompletesView completesview,
                    boolean val) {

      super(text, icon);

      this.completesview = completesview;
      this.val = val;
    }

    public void actionPerformed(ActionEvent e) {

      completesview.offsetFull = val;
      completesview.repaint();
    }
  }

  static class RelativeAction extends AbstractAction {
    private CompletesView completesview;

    RelativeAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  static class RemoveXhairAction extends AbstractAction {
    private CompletesView completesview;

    RemoveXhairAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  static class ResetAction extends AbstractAction {
    private CompletesView completesview;

    ResetAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.reset();
    }
  }

  /**
   * RIGHT and ctrl RIGHT step to the next basic block, no further than the last block counted on
   * thread 0.
   */
  static class RightAction extends AbstractAction {
    private CompletesView completesview;

    RightAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
      if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0)
        completesview.horizontalMovement(false, true);
      else
        completesview.horizontalMovement(false, false);
    }
  }

  /**
   * Bound to the UP key; in a block mode it steps to the next instance of the selected block.
   */
  static class UpAction extends AbstractAction {
    private CompletesView completesview;

    UpAction(String text, Icon icon, CompletesView completesview) {
      super(text, icon);
      this.completesview = completesview;
    }

    public void actionPerformed(ActionEvent e) {
      completesview.verticalMovement(true);
    }
  }

  static class ZoomAction extends AbstractAction {
    private CompletesView completesview;
    private boolean isHairs, isIn;
    private int num;

    ZoomAction(String text, Icon icon, CompletesView completesview,
                    boolean isHairs, boolean isIn, int num) {

      super(text, icon);

      this.completesview = completesview;
      this.isHairs = isHairs;
      this.isIn = isIn;
      this.num = num;
    }

    public void actionPerformed(ActionEvent e) {
    }
  }

  /**
   * Order matters here: lists, showThread and offsets must exist before setHiLo and
   * setupActionTable run, since makeMenu reads ma_list, ma_threads and showThread.
   */
  CompletesView(JViewer overlord) {

    this.overlord = overlord;

    crucialAEvents = this.overlord.getModelA().getMEvents();

    if (!this.overlord.getSingle())
      crucialBEvents = this.overlord.getModelB().getMEvents();

    /* init message string */
  
    message = "";

    bbMode = false;
    highlightMode = false;

    absolute = false;
    relative = true;
    adjusted = false;

    // A minimum below 0 means model A has no times; the data block below is then skipped and both
    // graphs are hidden.
    a_t_min = overlord.getData().getMinMaxTime(-1, false, true);
    a_t_max = overlord.getData().getMinMaxTime(-1, true, true);

    // With one model, B's bounds copy A's, so the min and max comparisons in setHiLo reduce to A's
    // range.
    if (overlord.getSingle()) {
      b_t_min = a_t_min;
      b_t_max = a_t_max;
    } else {
      b_t_min = overlord.getData().getMinMaxTime(-1, false, false);
      b_t_max = overlord.getData().getMinMaxTime(-1, true, false);
    }

    // Each marker starts unset (cross_x of -1); its menu actions are created later in
    // setupActionTable.
    gotoMarkedAction = new GotoAction[3];
    markAction = new MarkAction[3];
    markRemoveAction = new MarkRemoveAction[3];

    cross_x = new int[3];
    cross_y = new int[3];

    for (int i = 0; i < 3; i++) {
      cross_x[i] = -1;
      cross_y[i] = 0;
      gotoMarkedAction[i] = null;
      markAction[i] = null;
      markRemoveAction[i] = null;
    }

    /* check that a_t_min is valid... if it isn't, no point in continuing */

    if (a_t_min >= 0) {

      /* get all data to calculate initial view parameters */

      ma_comp = overlord.getModelA().getMEvents()[0];

      // Per-thread model A lists keyed by ma_comp, the model's first event selector; index t is
      // the thread.
      ma_threads = overlord.getData().threadsortEvent(true, ma_comp);

      // The core-wide list is only built with more than one active thread, so with one thread
      // ma_list stays null and the total graph, the cumulative menu item and the core CPI are all
      // off.
      if (overlord.getSync().activeThreads() > 1) {
        ma_list = overlord.getData().sortEvent(true, false, ma_comp);

        if (!overlord.getSingle())
          mb_list = overlord.getData().sortEvent(false, false, mb_comp);
      }

      /* now work out if we show the list; ma_list is only set when more
       * than one thread is active
       */

      if (ma_list != null)
        showTotal = true;
      else
        showTotal = false;

      // Threads with no model A rows start hidden.
      showThread = new boolean[threads];
      for (int i = 0; i < threads; i++)
        if (ma_threads.get(i).size() > 0)
          showThread[i] = true;
        else
          showThread[i] = false;

      // mb_threads is only built when a second model exists and has times; otherwise model B is
      // hidden and mb_threads stays null.
      if (!overlord.getSingle() && b_t_min >= 0) {
        mb_comp = overlord.getModelB().getMEvents()[0];
        mb_threads = overlord.getData().threadsortEvent(false, mb_comp);
        mb_list = overlord.getData().sortEvent(false, false, mb_comp);
      } else {
        showB = false;
      }

      /* get bbinstance list for model A */

      bbilist = overlord.getSync().getBBInstanceList(true);

      /* get thread separation */

      separationA = new int[threads];
      separationB = new int[threads];
      relativeSeparation = new int[threads];

      // Example: thread 2's first A op at cycle 120 and first B op at 150 give separationA[2] = 0
      // and separationB[2] = 30, so B's line is drawn 30 cycles earlier and both start at 120.
      // Threads empty in either model keep 0.
      for (int j = 0; j < threads; j++) {
        separationA[j] = 0;
        separationB[j] = 0;
        relativeSeparation[j] = 0;

        if (!overlord.getSingle() && ma_threads.size() > 0) {
          if (ma_threads.get(j).size() > 0 && mb_threads != null && mb_threads.get(j).size() > 0) {
            if (mb_threads.get(j).get(0).findCrucialLast(mb_comp) >
                ma_threads.get(j).get(0).findCrucialLast(ma_comp)) {

              separationA[j] = 0;
              separationB[j] = mb_threads.get(j).get(0).findCrucialLast(mb_comp) -
                               ma_threads.get(j).get(0).findCrucialLast(ma_comp);

            } else {
              separationA[j] = ma_threads.get(j).get(0).findCrucialLast(ma_comp) -
                               mb_threads.get(j).get(0).findCrucialLast(mb_comp);

              separationB[j] = 0;
            }
          }
        }
        // With two models calcInstances also writes each row through the op's link.
        calcInstances(j);
      }

      // Sets x_lo through y_hi and the zoom bounds to the full data range.
      setHiLo();
    } else {
      showA = false;
      showB = false;
    }

    // Seeds the data range so mapPoint has values before the first paint; paintComponent and
    // calculateScale replace them.
    dxl = x_lo;
    dxh = x_hi;
    dyl = 0;
    dyh = y_hi;

    dxr = x_hi - x_lo;
    dyr = y_hi;

    // Builds actions, key bindings and menus; makeMenu at its end installs the menus into the
    // JViewer's menu bar.
    setupActionTable();

    addMouseListener(this);
    addMouseMotionListener(this);

    initToolTip();
  }

  /**
   * Pans so marker loc is in view: each axis is re-centred on the marker, keeping the current
   * span, only if the marker lies outside the displayed range. Example: shown cycles 0 to 1400 and
   * a marker at 2000 give zoom bounds 1300 to 2700. An unset marker leaves the view as it is.
   */
  public void alignOp(int loc) {

    int t, x = loc;

    if (cross_x[x] != -1) { /* crosshair set */

      if (cross_x[x] > dxh || cross_x[x] < dxl) {
        t = dxr / 2;
        zx_lo = cross_x[x] - t;
        zx_hi = zx_lo + dxr;
      }

      if (cross_y[x] > dyh || cross_y[x] < dyl) {
        t = dyr / 2;
        zy_lo = cross_y[x] - t;
        zy_hi = zy_lo + dyr;
      }

      repaint();
    }
  }

  /**
   * Update all selected basic block info for model A
   */

  public void blockBounds() {

    // Visits each thread with model A rows; basicBlock is fetched only while null, so the first
    // such thread supplies it and resets instance to 1, and every later thread with rows rewrites
    // cI1 and cI2 from its own lists.
    for (int t = 0; t < threads; t++) {

      if (ma_threads.get(t).size() > 0) {									
		
        if (basicBlock == null) {										
          basicBlock = overlord.getSync().getBasicBlock(true, t, bbnum);
          instance = 1;								
        }										
								
        if (basicBlock == null) {									
          System.out.format("Why is basicBlock null? t=%d bbnum=%d instance=%d%n", 
                             t, bbnum, instance);								
        } else {										
          BBInstance bi = basicBlock.getBBInst(instance);						
		
          /* start and end completion indexes of the block instance */

          cI1 = bi.getCompIndex();

          int len;

          // cI2 is exclusive: the row where the next instance in the list starts, or the list size
          // when this is the last one. Example: an instance starting at row 40 followed by one at
          // row 60 gives cI1 = 40 and cI2 = 60.
          if (bi.getListIndex() + 1 < bbilist.get(t).size()) {							
            len =  bbilist.get(t).get(bi.getListIndex() + 1).getCompIndex() -
                      bi.getCompIndex();
            cI2 = bbilist.get(t).get(bi.getListIndex() + 1).getCompIndex();
          } else {
            len =  ma_threads.get(t).size() - bi.getCompIndex();
            cI2 = ma_threads.get(t).size();
          }
        }
      }
    }
  }
 
  /**
   * Updates the display with current CPI information.
   */

  public void calcCpi() {

    // Computes cycles per instruction over the visible part of each shown list: rows are clamped
    // to dyl..dyh, then trimmed at each end until the row's offset cycle lies within dxl..dxh, and
    // the cycle span between those rows is divided by countInstructions. Example: edge rows at
    // cycles 1000 and 1600 with 300 distinct ops between them give 2.0.
    int low_idx = -1;
    int high_idx = 0;

    /* cpi(s) for visible elements, one entry per thread */

    double[] visCpiA = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
    double[] visCpiB = {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};

    /* cpi for core, cumulative of all threads */

    double visCoreCpiA = 0.0;
    double visCoreCpiB = 0.0;

    /* check each thread */

    for (int t = 0; t < threads; t++) {

      /* model A, only if present */

      if (ma_threads.get(t).size() > 0 && showThread[t]) {                

        low_idx = -1;
      
        // If the whole list lies inside the row range every row is used; otherwise the range is
        // clamped, and when dyl is past the last row low_idx stays -1 and the thread is skipped.
        if (dyl <= 0 && dyh >= ma_threads.get(t).size() - 1) {

          low_idx = 0;
          high_idx = ma_threads.get(t).size() - 1;

        } else if (dyl < ma_threads.get(t).size()) {
          if (dyl >= 0)
            low_idx = dyl;
          else
            low_idx = 0;

          if (dyh < ma_threads.get(t).size())
            high_idx = dyh;
          else
            high_idx = ma_threads.get(t).size() - 1;

        }

        // Continues only if some rows fall in the cycle range: the first row must start no later
        // than dxh and the last no earlier than dxl.
        if (showA && low_idx >= 0 &&

            (ma_threads.get(t).get(low_idx).findCrucialLast(ma_comp) -
              separationA[t])                              <= dxh &&

            (ma_threads.get(t).get(high_idx).findCrucialLast(ma_comp) -
              separationA[t])                              >= dxl) {

          /* get indexes of first & last events displayed */

          int si = low_idx;

          // This loop stops at or before high_idx, since the guard made that row's cycle at least
          // dxl; the loop for ei likewise stops at or after low_idx.
          while ((ma_threads.get(t).get(si).findCrucialLast(ma_comp) - 
                    separationA[t])                        < dxl) {

            si++;
          }

          int ei = high_idx;

          while ((ma_threads.get(t).get(ei).findCrucialLast(ma_comp) - 
                    separationA[t])                        > dxh) {
            ei--;
          }

          int count = countInstructions(t, si, ei, true);

          // The separation cancels in this difference, so raw cycles are used.
          visCpiA[t] = (double)(ma_threads.get(t).get(ei).findCrucialLast(ma_comp) - 
                                ma_threads.get(t).get(si).findCrucialLast(ma_comp)) / 
                        (double)count;
        }

        /* model B */

        if (showB && low_idx >= 0) {

          // Model B is only measured for threads where model A found a row range; its own range is
          // then worked out afresh from its list sizes.
          low_idx = -1;
      
          if (dyl <= 0 && dyh >= mb_threads.get(t).size() - 1) {

            low_idx = 0;
            high_idx = mb_threads.get(t).size() - 1;

          } else if (dyl < mb_threads.get(t).size()) {

            if (dyl >= 0) {
              low_idx = dyl;
            } else {
              low_idx = 0;
            }

            if (dyh < mb_threads.get(t).size()) {
              high_idx = dyh;
            } else {
              high_idx = mb_threads.get(t).size() - 1;
            }
          }

          if (low_idx >= 0 &&

              (mb_threads.get(t).get(low_idx).findCrucialLast(mb_comp) - 
                separationB[t]) <= dxh &&

              (mb_threads.get(t).get(high_idx).findCrucialLast(mb_comp) - 
                separationB[t]) >= dxl) {

            /* get indexes of first & last events displayed */
            int sj = low_idx;

            while ((mb_threads.get(t).get(sj).findCrucialLast(mb_comp) - 
                      separationB[t]) < dxl) {
              sj++;
            }

            int ej = high_idx;

            while ((mb_threads.get(t).get(ej).findCrucialLast(mb_comp) - 
                      separationB[t]) > dxh) {
              ej--;
            }

            int count = countInstructions(t, sj, ej, false);

            visCpiB[t] = (double)(mb_threads.get(t).get(ej).findCrucialLast(mb_comp) - 
                                  mb_threads.get(t).get(sj).findCrucialLast(mb_comp)) / 
                          (double)count;
          }
        }
      }

    } /* threads */

    /* now core, model A */

    if (ma_list != null) {

      // Same steps on the core-wide list, with no offset applied and thread -1 telling
      // countInstructions to read ma_list or mb_list.
      low_idx = -1;
      
      if (dyl <= 0 && dyh >= ma_list.size() - 1) {

        low_idx = 0;
        high_idx = ma_list.size() - 1;

      } else if (dyl < ma_list.size()) {
        if (dyl >= 0) {
          low_idx = dyl;
        } else {
          low_idx = 0;
        }

        if (dyh < ma_list.size()) {
          high_idx = dyh;
        } else {
          high_idx = ma_list.size() - 1;
        }
      }

      if (showTotal && showA && low_idx >= 0 &&
          ma_list.get(low_idx).findCrucialLast(ma_comp) <= dxh &&
          ma_list.get(high_idx).findCrucialLast(ma_comp) >= dxl) {

        /* get indexes of first & last events displayed */
        int si = low_idx;

        while (ma_list.get(si).findCrucialLast(ma_comp) < dxl)
          si++;

        int ei = high_idx;

        while (ma_list.get(ei).findCrucialLast(ma_comp) > dxh)
          ei--;

        int count = countInstructions(-1, si, ei, true);

        visCoreCpiA = (double)(ma_list.get(ei).findCrucialLast(ma_comp) - 
                               ma_list.get(si).findCrucialLast(ma_comp)) / 
                       (double)count;
      }
    }

    /* now core, model B */

    if (mb_list != null) {

      low_idx = -1;
      
      if (dyl <= 0 && dyh >= mb_list.size() - 1) {

        low_idx = 0;
        high_idx = mb_list.size() - 1;

      } else if (dyl < mb_list.size()) {
        if (dyl >= 0) {
          low_idx = dyl;
        } else {
          low_idx = 0;
        }

        if (dyh < mb_list.size()) {
          high_idx = dyh;
        } else {
          high_idx = mb_list.size() - 1;
        }
      }

      if (showTotal && showB && low_idx >= 0 &&
          mb_list.get(low_idx).findCrucialLast(mb_comp) <= dxh &&
          mb_list.get(high_idx).findCrucialLast(mb_comp) >= dxl) {

        /* get indexes of first & last events displayed */
        int si = low_idx;

        while (mb_list.get(si).findCrucialLast(mb_comp) < dxl)
          si++;

        int ei = high_idx;

        while (mb_list.get(ei).findCrucialLast(mb_comp) > dxh)
          ei--;

        int count = countInstructions(-1, si, ei, false);

        visCoreCpiB = (double)(mb_list.get(ei).findCrucialLast(mb_comp) - 
                               mb_list.get(si).findCrucialLast(mb_comp)) / 
                       (double)count;
      }
    }

    // Message form: one model gives entries such as "T0:( 2.000) ", two models "T0:( 2.000, 1.850)
    // ", followed by a Core entry in the same style.
    String str; 

    if (overlord.getSingle())
      str = "Visible cpi(A): ";
    else
      str = "Visible cpi(A,B): ";

    for (int i = 0; i < threads; i++) {
      if (visCpiA[i] != 0.0 || visCpiB[i] != 0.0) {
        if (overlord.getSingle())
          str = str + String.format("T%d:(%6.3f) ", i, visCpiA[i]);
        else
          str = str + String.format("T%d:(%6.3f,%6.3f) ", i, visCpiA[i], visCpiB[i]);
      }
    }

    if (visCoreCpiA != 0.0 || visCoreCpiB != 0.0)
      if (overlord.getSingle())
        str = str + String.format("Core:(%6.3f) ", visCoreCpiA);
      else
        str = str + String.format("Core:(%6.3f,%6.3f) ", visCoreCpiA, visCoreCpiB);

    overlord.getStatus().setMessage(str);
  }

  /**
   * Records for each model A block instance on this thread the row where a run of its ops begins;
   * a new run starts when the op's instance object differs from the previous row's. Example:
   * instances X, X, Y, Y, X on rows 0 to 4 set Y to 2 and X first to 0, then to 4. blockBounds and
   * setHiLo read these rows as cI1.
   */
  public void calcInstances(int thread) {

    BBInstance bi, bi_ref = null;

    for (int i = 0; i < ma_threads.get(thread).size(); i++) {

      bi = ma_threads.get(thread).get(i).getPpc().getInstance();

      if (bi != bi_ref) {
   
        bi_ref = bi;
        bi.setCompIndex(i);

        if (!overlord.getSingle()) {
          ma_threads.get(thread).get(i).getLink().getPpc().getInstance().setCompIndex(i);
        }
      }
    }
  }

  /**
   * Calculate scale appropriate for axes
   */

  public void calculateScale(int high_x, int low_x, int high_y, int low_y) {

    /* find X scale */
    int limit = 5;
    // Picks a tick step and widens the range to whole steps. The step starts at range/5, is cut to
    // its leading digit times its power of ten, then lowered by a tenth of that power until the
    // range holds 6 to 9 steps. Example: 0 to 100 starts at 20 and drops through 19, 18 and 17 to
    // 16 (6 steps), giving dxl = 0 and dxh = 112.
    int t, j;
		
    // A range under limit, such as a short block's, gets a step of 1. The y axis follows the
    // same rule.
    t = high_x - low_x;
    xhash = Math.max(t / limit, 1);

    j = 1;
    // Reduces xhash to its leading digit while j collects the power of ten: 246 becomes 2 with j =
    // 100, then 200 after the multiply.
    while (xhash > 0 && xhash / 10 > 0) {
      j *= 10;
      xhash /= 10;
    }

    xhash *= j;
    t = (high_x - low_x) / xhash;

    // With j of 1, meaning a step under 10, the loop ends at once and keeps the step whatever the
    // count. Example: 0 to 1234 gets step 200, which gives 6 steps and is kept at once.
    while (!(t > limit && t <= 2 * limit - 1)) {
      if (j / 10 > 0) {
        xhash -= j / 10;
        t = (high_x - low_x) / xhash;
      } else if (j / 5 > 0) {
        xhash -= j / 5;
        t = (high_x - low_x) / xhash;
      } else {
        break;
      }
    }

    // dxl rounds down and dxh up to multiples of the step for non-negative values, so the drawn
    // range may exceed the zoom bounds; 0 to 1234 with step 200 becomes 0 to 1400.
    dxl = (low_x / xhash) * xhash;
    dxh = (high_x + xhash - 1)/ xhash * xhash;
    dxr = dxh - dxl;

    /* find y scale */

    t = high_y - low_y;

    // The y axis uses the same steps on the row range, filling yhash, dyl, dyh and dyr.
    yhash = Math.max(t / limit, 1);

    j = 1;
    while (yhash > 0 && yhash / 10 > 0) {
      j *= 10;
      yhash /= 10;
    }

    yhash *= j;
    t = (high_y - low_y) / yhash;

    while (!(t > limit && t <= 2 * limit - 1)) {
      if (j / 10 > 0) {
        yhash -= j / 10;
        t = (high_y - low_y) / yhash;
      } else if (j / 5 > 0) {
        yhash -= j / 5;
        t = (high_y - low_y) / yhash;
      } else {
        break;
      }
    }

    dyl = (low_y / yhash) * yhash;
    dyh = (high_y + yhash - 1) / yhash * yhash;
    dyr = dyh - dyl;
  }

  /** 
   * Clears a crosshair position so new may be set
   */

  public void clearMark(int marker) {

    // A negative marker clears each set marker, otherwise only the given one; each cleared marker
    // is reported to the JViewer with a null op. The remove-all and default-goto items are then
    // enabled again only if some marker, or the active one, is still set.
    if (marker < 0) {

      for (int c = 0; c < 3; c++) {
        if (cross_x[c] != -1) {
          cross_x[c] = -1;
          markRemoveAction[c].setEnabled(false);
          gotoMarkedAction[c].setEnabled(false);
          overlord.syncViews(this, c, null);
        }
      }
    } else {
      cross_x[marker] = -1;
      markRemoveAction[marker].setEnabled(false);
      gotoMarkedAction[marker].setEnabled(false);
      overlord.syncViews(this, marker, null);
    }

    markRemoveAllAction.setEnabled(false);
    gotoDefaultMarkedAction.setEnabled(false);

    for (int q = 0; q < 3; q++) {
      if (cross_x[q] != -1) {
        markRemoveAllAction.setEnabled(true);

        if (overlord.getMarkedSel() == q)
          gotoDefaultMarkedAction.setEnabled(true);
      }
    }
  }

  /**
   * Determine number of unique pcs between start/end instruction positions
   */

  public int countInstructions(int thread, int start, int end, boolean modelA) {

    /* initiate count, move to first element, grab its pc */

    int c = 0;
    // Counts runs of identical Ppc objects, compared by reference, over rows start to end
    // inclusive: a new run begins whenever the Ppc differs from the previous row's. Example: P, P,
    // Q, P counts 3. thread -1 reads the chosen model's core list, otherwise that thread's list;
    // start must be a valid row, and the result is at least 1.
    Ppc opc = null;
    Ops op = null;

    if (thread < 0) {

      if (modelA) {
        opc = ma_list.get(start).getPpc();
        c++;

        for (int i = start + 1; i <= end; i++) {
          op = ma_list.get(i);

          if (op.getPpc() != opc) {
            opc = op.getPpc();
            c++;
          }
        }

      } else { /* modelB */

        opc = mb_list.get(start).getPpc();
        c++;

        for (int i = start + 1; i <= end; i++) {
          op = mb_list.get(i);

          if (op.getPpc() != opc) {
            opc = op.getPpc();
            c++;
          }
        }
      }

    } else { /* thread complete list */

      if (modelA) {
        opc = ma_threads.get(thread).get(start).getPpc();
        c++;

        for (int i = start + 1; i <= end; i++) {
          op = ma_threads.get(thread).get(i);

          if (op.getPpc() != opc) {
            opc = op.getPpc();
            c++;
          }
        }
      } else {
        opc = mb_threads.get(thread).get(start).getPpc();
        c++;

        for (int i = start + 1; i <= end; i++) {
          op = mb_threads.get(thread).get(i);

          if (op.getPpc() != opc) {
            opc = op.getPpc();
            c++;
          }
        }
      }
    }

    return c;
  }

  /**
   * Draw full execution
   * 
   * @param g graphics
   * @param o op to draw
   * @param yar alignment offset
   * @param modelA identifier for modelA or model B
   * @param time row index of the op
   */

  public void drawFullExecution(Graphics g, Ops o,
                                int yar, boolean modelA, int time) {

    // Six slots are filled by getCrucial and slots 0 to 4 are read. The post span runs right from
    // slot 0; then, right to left, come slot 3 to 0, slot 4 to 3, slot 1 to 4, slot 2 to 1 and the
    // pre span, each segment starting where the last one ended.
    int []p = {0, 0, 0, 0, 0, 0};
    int p_pre = 0, p_post = 0, tt = 0;

    // Time of the op's first event; the post span below ends at the time of its last event,
    // getTime(getNumEvents() - 1).
    if (showPre)
      p_pre = o.getTime(0);

    // Model B colors sit 4 entries after A's in the getOcolor table; base, +1, +2 and +3 color the
    // four event segments.
    int colorBase = 0;

    if (modelA) {
      colorBase = 0;
      o.getCrucial(crucialAEvents, p);
    } else {
      colorBase = 4;
      o.getCrucial(crucialBEvents, p);
    }

    if (showPost)
      p_post = o.getTime(o.getNumEvents() - 1);

    /* basic scaling */

    int lh;
    Point x, old_x, y, old_y;

    // Point on the next row up; its vertical distance to row time gives the row's height in
    // pixels.
    if (absolute)
      x = mapPoint(p[0], time + 1);
    else
      x = mapPoint(p[0] - yar, time + 1);

    old_x = x;

    if (showPost) {
      if (p_post != p[0]) {

        if (absolute)
          y = mapPoint(p_post, time);
        else
          y = mapPoint(p_post - yar, time);

        g.setColor(overlord.getOdarkGray());

        // Row height in pixels is the y of row time minus the y of row time + 1, since higher rows
        // map to smaller y. It is kept at least 2 with split rows so each model gets at least 1
        // pixel, else at least 1.
        lh = (int)y.getY() - (int)old_x.getY();
 
        /* keep a minimal bar height */

        if (lh < 2)
          if (offsetFull)
            lh = 2;
          else
            lh = 1;

        tt = lh / 2;

        // Split rows: model A takes the first tt = lh/2 pixels from the row's y and model B the
        // remaining lh - tt below them. Example: lh = 7 gives A 3 pixels and B 4.
        if (offsetFull) {
          if (modelA) {

            g.fillRect((int)old_x.getX(), (int)y.getY(),
                       (int)y.getX() - (int)old_x.getX(), tt);
          } else {

            g.fillRect((int)old_x.getX(), (int)y.getY() + tt,
                       (int)y.getX() - (int)old_x.getX(), lh - tt);
          }
        } else {

          g.fillRect((int)old_x.getX(), (int)y.getY(),
                     (int)y.getX() - (int)old_x.getX(), 
                     lh);
        }
      }
    }

    // A zero slot 3 means no such event; the segment then starts and ends at slot 0 and has zero
    // width.
    if (p[3] == 0) {
      y = old_x;
    } else {
      if (absolute)
        y = mapPoint(p[3], time);
      else
        y = mapPoint(p[3] - yar, time);
    }

    old_y = y;

    g.setColor(overlord.getOcolor(colorBase + 1));

    lh = (int)old_y.getY() - (int)old_x.getY();
 
    /* keep a minimal bar height */

    if (lh < 2)
      if (offsetFull)
        lh = 2;
      else
        lh = 1;

    tt = lh / 2;

    if (offsetFull) {
      if (modelA) {

        g.fillRect((int)old_y.getX(), (int)old_y.getY(),
                   (int)old_x.getX() - (int)old_y.getX(), tt);
      } else {

        g.fillRect((int)old_y.getX(), (int)old_y.getY() + tt,
                   (int)old_x.getX() - (int)old_y.getX(), lh - tt);
      }
    } else {

      g.fillRect((int)old_y.getX(), (int)old_y.getY(),
                 (int)old_x.getX() - (int)old_y.getX(), 
                 lh);
    }

    /* if stall */

    if (p[4] == 0) {
      // A zero slot 4 likewise gives a zero-width segment ending where the slot 3 segment began.
      y = old_y;
    } else {
      if (absolute)
        y = mapPoint(p[4], time);
      else
        y = mapPoint(p[4] - yar, time);
    }

    // From here old_y holds the previous segment's left end, reused as the next segment's right
    // end, and lh and tt from the slot 3 bar set the height of all remaining bars.
    old_x = old_y;
    old_y = y;

    g.setColor(overlord.getOcolor(colorBase + 3));

    if (offsetFull) {
      if (modelA) {

        g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                   (int)old_x.getX() - (int)old_y.getX(), tt);
      } else {
      
        g.fillRect((int)old_y.getX(), (int)old_x.getY() + tt,
                   (int)old_x.getX() - (int)old_y.getX(), lh - tt);
      }
    } else {

      g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                 (int)old_x.getX() - (int)old_y.getX(), 
                 lh);
    }

    /* if execution */
 
    if (absolute)
      y = mapPoint(p[1], time);
    else
      y = mapPoint(p[1] - yar, time);
    old_x = old_y;
    old_y = y;

    g.setColor(overlord.getOcolor(colorBase));

    if (offsetFull) {
      if (modelA) {

        g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                   (int)old_x.getX() - (int)old_y.getX(), tt);
      } else {
      
        g.fillRect((int)old_y.getX(), (int)old_x.getY() + tt,
                   (int)old_x.getX() - (int)old_y.getX(), lh - tt);
      }
    } else {

      g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                 (int)old_x.getX() - (int)old_y.getX(), 
                 lh);
    }

    /* if fetch */

    if (absolute)
      y = mapPoint(p[2], time);
    else
      y = mapPoint(p[2] - yar, time);
    old_x = old_y;
    old_y = y;

    g.setColor(overlord.getOcolor(colorBase + 2));

    if (offsetFull) {
      if (modelA) {

        g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                   (int)old_x.getX() - (int)old_y.getX(), tt);
      } else {
      
        g.fillRect((int)old_y.getX(), (int)old_x.getY() + tt,
                   (int)old_x.getX() - (int)old_y.getX(), lh - tt);
      }
    } else {

      g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                 (int)old_x.getX() - (int)old_y.getX(), 
                 lh);

    }

    if (showPre) {
      // Skipped when the first event coincides with slot 2, as there is then no pre span.
      if (p_pre != p[2]) {
 
        if (absolute)
          y = mapPoint(p_pre, time);
        else
          y = mapPoint(p_pre - yar, time);

        old_x = old_y;
        old_y = y;

        g.setColor(overlord.getOlightGray());

        if (offsetFull) {
          if (modelA) {

            g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                       (int)old_x.getX() - (int)old_y.getX(), tt);
          } else {

            g.fillRect((int)old_y.getX(), (int)old_x.getY() + tt,
                       (int)old_x.getX() - (int)old_y.getX(), lh - tt);
          }
        } else {

          g.fillRect((int)old_y.getX(), (int)old_x.getY(),
                     (int)old_x.getX() - (int)old_y.getX(), 
                     lh);
        }
      }
    }
  }

  /**
   * Draw graphs.
   * @param g graphics renderer
   */

  public void drawGraphs(Graphics g) {

    /* indices to frequently used variables */

    int[] var = {0, 0, 0, 0, 0, 0};

    // yar and yar_b offset the core-wide lines the way separationA and separationB offset thread
    // lines: the model whose first core op comes later is shifted back by the difference, the
    // other by 0.
    int yar = 0, yar_b = 0;

    Graphics2D g2 = (Graphics2D)g;

    /* new clip */

    Rectangle r = new Rectangle(bxl, byh, wWidth - (bxl + bxh), wHeight - (byl + byh));
    // Clips to the graph frame so lines and bars outside the displayed data range are cut at the
    // border.
    g.setClip(r);

    // Shades the selected block instance's rows, cI1 at the bottom to cI2 at the top, across the
    // full width; the fill covers the outline drawn just before it.
    if (highlightMode) {
      g.setColor(Color.black);
      Point tl = mapPoint(0, cI1);
      Point br = mapPoint(0, cI2);

      g.drawRect(bxl, (int)br.getY(), wWidth - (bxl + bxh),
                 (int)(tl.getY() - br.getY()));

      g.setColor(overlord.getOlightGray());

      g.fillRect(bxl, (int)br.getY(), wWidth - (bxl + bxh),
                 (int)(tl.getY() - br.getY()));
    }

    if (!overlord.getSingle() && ma_list != null) {
      if (mb_list.get(0).findCrucialLast(mb_comp) >
          ma_list.get(0).findCrucialLast(ma_comp)) {

        yar = 0;
        yar_b = mb_list.get(0).findCrucialLast(mb_comp) -
                ma_list.get(0).findCrucialLast(ma_comp);
      } else {
        yar = ma_list.get(0).findCrucialLast(ma_comp) -
              mb_list.get(0).findCrucialLast(mb_comp);
        yar_b = 0;
      }
    }

    /* Model a total cumulative */

    if (ma_list != null && showTotal) {

      int time = 1;
 
      if (showA) {
        // Block-only mode draws just the block's rows per thread, so the core total is left out.
        if (!bbMode) { /* don't draw total in block mode */

          if (absolute)
            drawOneGraph(g, null, ma_comp, 0, ma_list, true);
          else
            drawOneGraph(g, null, ma_comp, yar, ma_list, true);
        }
      }
    }

    /* Model A alone */

    if (showA) {
      for (int t = 0; t < threads; t++) {

        if (ma_threads.get(t).size() > 0 && showThread[t]) {

          // In block-only mode model A is drawn unshifted when relative or absolute is set, and B
          // is shifted by relativeSeparation so both start at the block's first A cycle.
          if (bbMode) {

            if (relative)
              drawOneGraph(g, null, ma_comp, 0, ma_threads.get(t), true);
            else if (absolute)
              drawOneGraph(g, null, ma_comp, 0, ma_threads.get(t), true);
            else
              drawOneGraph(g, null, ma_comp, separationA[t], 
                            ma_threads.get(t), true);

          } else {

            if (absolute) {

              drawOneGraph(g, null, ma_comp, 0, ma_threads.get(t), true);

            } else {
              drawOneGraph(g, null, ma_comp, separationA[t], 
                            ma_threads.get(t),true);
            }
          }
        }
      }
    }

    /* Model B, first obtain null graph color for singlethreaded comparisons */

    Color gc;

    // Black marks model B when at most one thread is active, so it stands apart from model A's
    // per-thread colors.
    gc = Color.black;

    if (!overlord.getSingle()) {

      /* only use black if single threaded */
      if (overlord.getSync().activeThreads() > 1) {
        if (mb_list != null && showTotal && showB && !bbMode) {

          if (absolute)
            drawOneGraph(g, Color.black, mb_comp, 0, mb_list, false);
          else
            drawOneGraph(g, Color.black, mb_comp, yar_b, mb_list, false);
        }

        // With several active threads, model B's core total is black and its threads take
        // per-thread colors from getOcolor, unless visibleThreads finds only one shown.
        gc = null;
      }

      if (showB) {

        /* must count for correct color */

        if (visibleThreads() == 1)
          gc = Color.black;

        for (int t = 0; t < threads; t++) {
          if (mb_threads.get(t).size() > 0 && showThread[t]) {

            if (bbMode) {

              if (relative)
                drawOneGraph(g, gc, mb_comp,
                             relativeSeparation[t],
                             mb_threads.get(t), false);
              else if (absolute)
                drawOneGraph(g, gc, mb_comp, 0, mb_threads.get(t),false);
              else
                drawOneGraph(g, gc, mb_comp,
                             separationB[t],
                             mb_threads.get(t), false);

            } else {

              if (absolute)
                drawOneGraph(g, gc, mb_comp,
                             0, mb_threads.get(t), false);
              else
                drawOneGraph(g, gc, mb_comp,
                             separationB[t],
                             mb_threads.get(t), false);
            }
          }
        }
      }
    }
  }

  /**
   * Draws one polyline: row i becomes a point at (event cycle for comp minus ar, row), joined to
   * the previous point, and the first segment starts at data point (0, 0). In block-only mode only
   * rows cI1 to cI2 - 1 are drawn, renumbered from 0. A null gc colors each segment by the op's
   * thread, using getColor for model A and getOcolor for B.
   */
  public void drawOneGraph(Graphics g, Color gc, int comp, int ar,
                            List<Ops> complete, boolean modelA) {

    int seq = 0;

    Point x, old_x = null;
    Ppc cur_opc = null;
    Ops op;

    /* set start index */

    int si = 0;
    int ei = complete.size();

    if (bbMode) {
      si = cI1;
      ei = cI2;
    }

    for (int i = si; i < ei; i++) {

      op = complete.get(i);

      // cur_opc tracks the last Ppc seen, so it is always set before the color lookup reads its
      // thread.
      if (op.getPpc() != cur_opc) {
        cur_opc = op.getPpc();
        seq++;
      }

      /* special model full execution */

      if (fullExecution) {
        // Bars are drawn before the line color is chosen, since drawFullExecution leaves its own
        // color set; this also puts the line over the bars.
        if (modelA && fullA)
          drawFullExecution(g, op, ar, modelA, i - si);
        else if (!modelA && fullB)
          drawFullExecution(g, op, ar, modelA, i - si);
      }

      /* get graph color */

      if (gc == null) {

        if (modelA)
          g.setColor(overlord.getColor(cur_opc.getThread()));
        else
          g.setColor(overlord.getOcolor(cur_opc.getThread()));

      } else {

        g.setColor(gc);
      }

      /* align wrt first complete */

      if (bbMode)
        x = mapPoint(op.findCrucialLast(comp) - ar, i - si);
      else
        x = mapPoint(op.findCrucialLast(comp) - ar, i);

      /* handle first instruction */

      if (old_x == null)
        old_x = mapPoint(0, 0);

      /* draw line */

      g.drawLine((int)old_x.getX(), (int)old_x.getY(), 
                  (int)x.getX(), (int)x.getY());

      old_x = x;
    }
  }

  /**
   * Writes the y label rotated a quarter turn counter-clockwise and centered on half of gyh, and
   * the x label centered below the tick labels; the label font is used for both and the normal
   * font restored afterwards.
   */
  public void drawLabels(Graphics g, String x_label, String y_label) {

    Graphics2D g2 = (Graphics2D)g;	

    g.setFont(overlord.getLabelFont());

    FontMetrics fm = g.getFontMetrics();
    int lx = fm.stringWidth(y_label);
    int ly = fm.getHeight();

    AffineTransform t0 = g2.getTransform();

    AffineTransform t = new AffineTransform();

    /* rotate coordinate system -90 degrees to write vertical text */

    t.setToRotation(-Math.PI / 2, 20, gyh / 2 + lx / 2);
    // setTransform replaces the whole transform rather than adding to it, and t0 restores it
    // before the x label is drawn.
    g2.setTransform(t);
    g2.drawString(y_label, 20, gyh / 2 + lx / 2);
    g2.setTransform(t0);

    lx = fm.stringWidth(x_label);
    g2.drawString(x_label, (wWidth - bxl - bxh) / 2 - lx / 2, gyh + fmHeight + ly);

    g.setFont(overlord.getFont());
  }

  /**
   * Draws a light gray grid line and a black label at every step from dxl to dxh and from dyl to
   * dyh. Example: 0 to 1400 with step 200 gives c = 7 and eight lines at 0, 200 up to 1400. X
   * labels sit one font height below the graph and y labels end at its left edge.
   */
  public void drawScale(Graphics g) {

    /* Draw X scaling */
    FontMetrics fm = g.getFontMetrics();

    int s = dxl;
    int c = (dxh - dxl) / xhash;

    for (int i = 0; i <= c; i++) {

      s = dxl + i * xhash;
      Point x = mapPoint(s, dyl);
      Point y = mapPoint(s, dyh);

      g.setColor(Color.lightGray);
      g.drawLine((int)x.getX(), (int)x.getY(), (int)y.getX(),
                (int)y.getY());

      String strx = String.format("%d", s);

      int lx = fm.stringWidth(strx);
      g.setColor(Color.black);
      g.drawString(strx, (int)x.getX() - lx / 2, gyh + fmHeight);
    }

    /* Draw Y scaling */

    s = dyl;
    c = (dyh - dyl) / yhash;

    for (int j = 0; j <= c; j++) {

      s = dyl + j * yhash;
      Point x = mapPoint(dxl, s);
      Point y = mapPoint(dxh, s);

      g.setColor(Color.lightGray);
      g.drawLine((int)x.getX(), (int)x.getY(), (int)y.getX(),
                 (int)y.getY());

      String stry = String.format("%d", s);

      int ly = fm.stringWidth(stry);
      g.setColor(Color.black);
      g.drawString(stry, gxl - ly, (int)x.getY());
    }
  }

  /* active thread methods */

  public int getActiveThread() {

    // First shown thread, or -1 if none; mousePressed uses it when only one thread is in play.
    int at = -1;

    for (int i = 0; i < threads; i++) {
      if (showThread[i]) {
        at = i;
        break;
      }
    }

    return at;
  }

  public int getActiveThreadCount() {

    // Counts shown threads whose list is non-null, even if empty, unlike visibleThreads, which
    // also needs rows.
    int num = 0;

    for (int i = 0; i < threads; i++) {
      if (showThread[i] && ma_threads.get(i) != null) {
        num++;
      }
    }

    return num;
  }

  public boolean getFullExecution() {
    return fullExecution;
  }

  /* get method for message */

  public String getMessage() {
    return message;
  }

  /* get method for instruction offset */

  public Ops getOpFromY(int y, int thread, boolean modelA) {

    // Row y of the thread's list, or of the core list when thread is -1, for the chosen model; a
    // row outside the list or a thread index past the list count gives null.
    Ops o = null;

    if (thread == -1) {

      if (modelA) {
        if (y < ma_list.size() && y >= 0) {
          o = ma_list.get(y);
        }
      } else {

        if (y < mb_list.size() && y >= 0) {
          o = mb_list.get(y);
        }
      }
    } else {

      if (modelA) {
		
        if (thread < ma_threads.size() && y < ma_threads.get(thread).size() &&
            y >= 0) {

          o = ma_threads.get(thread).get(y);
        }	
      } else {

        if (thread < mb_threads.size() && y < mb_threads.get(thread).size() &&
            y >= 0) {

          o = mb_threads.get(thread).get(y);
        }
      }
    }

    return o;
  }

  /**
   * Obtain JViewer object
   */

  public JViewer getOverLord() {
    return overlord;
  }

  /* get method for time based on x */

  public int getTimeFromX(int x, int separation, int comp, Ops o) {

    // Returns the op's event cycle minus separation, or -1 minus separation for a null op; x
    // itself is not read, so callers compare the result with x.
    int ct;
 
    if (o == null)
      ct = -1;
    else
      ct = o.findCrucialLast(comp);

    return ct - separation;
  }

  public JComponent getWidget() {
    return this;
  }
    
  public void horizontalMovement(boolean left, boolean skip) {
  
    /* handle block stuff */

    if (left) {

      // Steps bbnum within 0 to blockCount - 1, counted on thread 0. Clearing basicBlock makes
      // setHiLo (block-only mode, which sets the bounds too) or blockBounds look it up again at
      // instance 1.
      if (bbMode || highlightMode) {
        if (bbnum > 0)
          bbnum--;

        basicBlock = null;

        if (bbMode)
          setHiLo();
        else
          blockBounds();
      }

      repaint();

    } else {

      if (bbMode || highlightMode) {
        if (bbnum + 1 < overlord.getSync().blockCount(true, 0))
          bbnum++;

        basicBlock = null;

        if (bbMode)
          setHiLo();
        else
          blockBounds();
      }

      repaint();
    }
  }

  /**
   * Creates the tool tip window and the timer that hides it.
   */
    
  private void initToolTip() {
  
    // The label takes the look and feel's tool tip background so the window looks like a normal
    // tool tip.
    label = new JLabel(" ");
    label.setOpaque(true);
    label.setBackground(UIManager.getColor("ToolTip.background"));
  
    // The window's owner is a fresh Frame that is never shown; removeNotify disposes both.
    toolTip = new JWindow(new Frame());
    toolTip.getContentPane().add(label);
  
    ActionListener act = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    
        if (toolTip.isVisible())
          toolTip.setVisible(false);
      }
    };
  
    // Repeats every tipDelay ms after the first 40 000 ms, and each tick hides any visible tip.
    tipTimer = new Timer(tipDelay, act);
    tipTimer.setInitialDelay(40000);
    tipTimer.start();
  }

  public void addNotify() {
    super.addNotify();

    // Restarts the timer that removeNotify stopped when the view is added to a container again.
    if (!tipTimer.isRunning())
      tipTimer.start();
  }

  public void removeNotify() {
    // Stops the timer and releases the tip window and its hidden owner frame before Swing detaches
    // the component.
    tipTimer.stop();
    toolTip.setVisible(false);
    toolTip.dispose();
    toolTip.getOwner().dispose();
    super.removeNotify();
  }

  /**
   *	Creates menu
   */

  public void makeMenu() {

    /* graph menu */

    overlord.getGlobalMenuBar().add(graphMenu);

    // Without a core list (a single active thread) the cumulative, thread, all and none items are
    // disabled; otherwise each thread item is enabled only if model A has rows for it and shows
    // its current visibility.
    if (ma_list == null) {
      cumAction.setEnabled(false);

      for (int q = 0; q < threads; q++)
        txAction[q].setEnabled(false);

      allTAction.setEnabled(false);
      noneTAction.setEnabled(false);

    } else {

      cumAction.setEnabled(true);

      for (int q = 0; q < threads; q++) {
        if (ma_threads.get(q).size() > 0) {
          txAction[q].setEnabled(true);

          txAction[q].putValue(Action.SELECTED_KEY, showThread[q]);

        } else {
          txAction[q].setEnabled(false);
        }
      }

      allTAction.setEnabled(true);
      noneTAction.setEnabled(true);
    }

    overlord.getGlobalMenuBar().add(displayMenu);

    // These items, the zoom and block-step items, the force alignment items and the misc items
    // other than reset all start disabled.
    nopAction.setEnabled(false);

    // Full-execution options are enabled only while full execution is on; setFullExecution keeps
    // them in step later.
    if (fullExecution) {
      modelAAction.setEnabled(true);
      modelBAction.setEnabled(true);

      preAction.setEnabled(true);
      postAction.setEnabled(true);

      concurrentAction.setEnabled(true);
      overAction.setEnabled(true);

    } else {
      modelAAction.setEnabled(false);
      modelBAction.setEnabled(false);

      preAction.setEnabled(false);
      postAction.setEnabled(false);

      concurrentAction.setEnabled(false);
      overAction.setEnabled(false);
    }

    zoom_x_2Action.setEnabled(false);
    zoom_x_5Action.setEnabled(false);
    zoom_x_10Action.setEnabled(false);

    zoom_x_p2Action.setEnabled(false);
    zoom_x_p5Action.setEnabled(false);
    zoom_x_p10Action.setEnabled(false);

    zoom_2Action.setEnabled(false);
    zoom_5Action.setEnabled(false);
    zoom_10Action.setEnabled(false);

    zoom_p2Action.setEnabled(false);
    zoom_p5Action.setEnabled(false);
    zoom_p10Action.setEnabled(false);

    overlord.getGlobalMenuBar().add(modeMenu);

    overlord.getGlobalMenuBar().add(blockMenu);

    prevOccAction.setEnabled(false);
    nextOccAction.setEnabled(false);
    prevBBAction.setEnabled(false);
    nextBBAction.setEnabled(false);

    overlord.getGlobalMenuBar().add(alignMenu);

    forceAction.setEnabled(false);
    forceBBAction.setEnabled(false);

    overlord.getGlobalMenuBar().add(markMenu);

    markRemoveAllAction.setEnabled(false);

    // Each marker's remove and goto items are enabled only if that marker is set, and the default
    // goto only if the active marker is set.
    for (int q = 0; q < 3; q++) {
      markAction[q].setEnabled(true);

      if (cross_x[q] == -1) {
        if (q == overlord.getMarkedSel())
          gotoDefaultMarkedAction.setEnabled(false);

        markRemoveAction[q].setEnabled(false);
        gotoMarkedAction[q].setEnabled(false);
      } else {
        if (q == overlord.getMarkedSel())
          gotoDefaultMarkedAction.setEnabled(true);

        markRemoveAllAction.setEnabled(true);
        markRemoveAction[q].setEnabled(true);
        gotoMarkedAction[q].setEnabled(true);
      }
    }

    overlord.getGlobalMenuBar().add(gotoMenu);

    overlord.getGlobalMenuBar().add(miscMenu);

    disXhairAction.setEnabled(false);
    jpgAction.setEnabled(false);

    // Adds the JViewer's exit menu after the view's own menus.
    overlord.addExitMenu();
  }

  /* map/unmap functions for mouse coordinates */

  public Point mapPoint(int x, int y) {

    // Maps data to pixels: x scales dxl..dxh onto gxl..gxh, and y is flipped so dyl lands on the
    // bottom edge gyh and dyh on the top edge gyl. Example: gxl 40, gxr 600, range 0 to 1400 and x
    // 700 give pixel 340. Casts truncate toward zero.
    int c_x = gxl + (int)(((double)(x - dxl)/(double)dxr) * gxr);
    int c_y = gyl + (int)((1 - (double)(y - dyl)/(double)dyr) * gyr);

    return new Point(c_x, c_y);
  }

  public void mouseClicked(MouseEvent arg0) {
		
    if (arg0.getClickCount() == 1 || arg0.getClickCount() == 2) {
    }
  }

  public void mouseDragged(MouseEvent arg0) {
 
    // Moves the band's free corner in data coordinates; start_x and start_y already hold data
    // coordinates from mousePressed.
    if (rubberbanding) {
      Point p = unmapPoint(arg0.getX(), arg0.getY());
      last_x = (int)p.getX();
      last_y = (int)p.getY();
      repaint();
    } else if (panning) {

      // Panning moves the zoom bounds by the data distance between the previous and current
      // pointer positions, then stores the current pixel as the new start, so each event applies
      // only its own step. Dragging right gives a negative dx, so the content follows the pointer.
      Point p0 = unmapPoint(start_x, start_y);
      Point p1 = unmapPoint(arg0.getX(), arg0.getY());

      int dx = (int)(p0.getX() - p1.getX());
      zx_lo += dx;
      zx_hi += dx;
      
      int dy = (int)(p0.getY() - p1.getY());
      zy_lo += dy;
      zy_hi += dy;
      
      start_x = arg0.getX();
      start_y = arg0.getY();
		
      repaint();
    }
  }

  public void mouseEntered(MouseEvent arg0) {
  }

  public void mouseExited(MouseEvent arg0) {

    // Hides the tip as soon as the pointer leaves the view instead of waiting for the timer.
    if (toolTip.isVisible())
      toolTip.setVisible(false);
  }

  public void mouseMoved(MouseEvent arg0) {

    // Builds an HTML tool tip with one line per shown thread and model whose op at the pointer's
    // row has an offset cycle within 10 cycles of the pointer's x, lines after the first starting
    // with <br>. Each line gives model, thread, the op's thread:seq with seq padded to five
    // digits, a 16-digit hex address and the disassembly, such as "modelA T0 0:00042 ...".
    String str = "<html><font face=monospace><font size=\"+1\">";
    int rcount = 0;

    /* only respond if not rubberbanding */

    if (!rubberbanding) {

      Point p = unmapPoint(arg0.getX(), arg0.getY());
      int x = (int)p.getX();
      int y = (int)p.getY();

      // With ctrl held the tip and status text are left as they are.
      if (!arg0.isControlDown()) {

        /* get cumulative thread tool tip */
    
        Ops o = null;
        Ops ob = null;

        int ct, ct_b = 0;

        String strc = "";

        if (ma_list != null && showTotal && showA) {
          o = getOpFromY(y, -1, true);
          ct = getTimeFromX(x, 0, ma_comp, o);

          if (!overlord.getSingle()) {
        
            if (mb_list != null && showTotal && showB) {
              ob = getOpFromY(y, -1, false);
              ct_b = getTimeFromX(x, 0, mb_comp, ob);
            }
          }
        }

        for (int t = 0; t < threads; t++) {

          if (showA && showThread[t] && ma_threads.get(t).size() > 0) {

            o = getOpFromY(y, t, true);

            // The op's cycle minus this thread's offset, compared with the pointer's cycle to
            // decide if the op is near enough to list.
            int tt = getTimeFromX(x, separationA[t], ma_comp, o);

            if (((Math.abs(tt - x) < 10) && (o != null))) {

              ++rcount;

              String strc1;

              /* if more than one row so far, adjust formatting appropriately */

              if (rcount > 1)
                strc1 = String.format("<br>modelA T%d %d:%05d %016x %s", 
                                      t, o.getThread(), o.getSeq(),
                                      o.getPpc().getIaddr(), o.getPpc().getDisasm());
              else
                strc1 = String.format("modelA T%d %d:%05d %016x %s", 
                                      t, o.getThread(), o.getSeq(),
                                      o.getPpc().getIaddr(), o.getPpc().getDisasm());

              str = str + strc1;
            }

          if (!overlord.getSingle() && showB && showThread[t] &&
              mb_threads.get(t).size() > 0) {

            ob = getOpFromY(y, t, false);
            ct_b = getTimeFromX(x, separationB[t], mb_comp, ob);
  
            if ((Math.abs(ct_b - x) < 10) && (ob != null)) {

              ++rcount;

              String strc1;

              /* if more than one row so far, adjust formatting appropriately */

              if (rcount > 1)
                strc1 = String.format("<br>modelB T%d %d:%05d %016x %s", 
                                      t, ob.getThread(), ob.getSeq(),
                                      ob.getPpc().getIaddr(), ob.getPpc().getDisasm());
              else
                strc1 = String.format("modelB T%d %d:%05d %016x %s", 
                                      t, ob.getThread(), ob.getSeq(),
                                      ob.getPpc().getIaddr(), ob.getPpc().getDisasm());

              str = str + strc1;
            }
          }

          // Appends "T<n>: <d> delta", model A's offset cycle minus model B's, whenever ob is
          // non-null.
          if (ob != null)
            strc = strc + 
                   String.format("T%d: %d delta", t, tt - ct_b);
         }
        }

        if (strc != "")
          overlord.getStatus().setMessage(strc);

        /* if there's tooltip(s) to display, do it */

        if (rcount > 0){
          positionToolTip(str, arg0);

        } else {
          if (toolTip.isVisible())
            toolTip.setVisible(false);
        }
      }
    }
  }

  public void mousePressed(MouseEvent e) {

    Point p = null;

    /* which button has been clicked? */

    int b1 = e.getButton();

    // Button 1 records the pixel where a pan starts.
    if (b1 == MouseEvent.BUTTON1) { /* pan */
      start_x = e.getX();
      start_y = e.getY();

      panning = true;

    } else if (b1 == MouseEvent.BUTTON2) { /* align op */
      // Button 2 places the active marker at the pointer in data coordinates (cycle, row).
      crosshairs = true;

      /* Must sync for all views */

      int s = overlord.getMarkedSel();

      p = unmapPoint(e.getX(), e.getY());
      cross_x[s] = (int)p.getX();
      cross_y[s] = (int)p.getY();

      /* if crosshairs intersect, sync up with all other views */
      /* only perform if single thread */

      if (overlord.getSync().activeThreads() == 1 ||
          (!showTotal && getActiveThreadCount() == 1)) {
  
        // Sharing the marker needs a single op: only when one thread is active, or the core total
        // is hidden and one thread is shown, is the op at the marker's row of that thread passed
        // to other views through syncViews.
        int mt = getActiveThread(); /* get thread */

        if (mt >= 0 && cross_y[s] >= 0 && cross_y[s] < ma_threads.get(mt).size()) {

          Ops o = ma_threads.get(mt).get(cross_y[s]);

          if (o != null) {
            markRemoveAction[s].setEnabled(true);
            gotoMarkedAction[s].setEnabled(true);
            gotoDefaultMarkedAction.setEnabled(true);
            markRemoveAllAction.setEnabled(true);
          }

          overlord.syncViews(this, s, o);
        }
      }

      repaint();

    } else if (b1 == MouseEvent.BUTTON3) { /* rubber band */

        // Button 3 starts a rubber band and stores its corner in data coordinates, unlike the
        // pixel start of a pan.
        p = unmapPoint(e.getX(), e.getY());
        start_x = (int)p.getX();
        start_y = (int)p.getY();

        rubberbanding = true;
    }
  }

  public void mouseReleased(MouseEvent e) {

    Point p0, p1;

    /* end of panning: shift the zoom bounds by the drag delta */

    if (panning) {
      // Marks the view as user-adjusted so selectGraph keeps it; the last bit of drag since the
      // final mouseDragged is applied here.
      panning = false;
      adjusted = true;

      p0 = unmapPoint(start_x, start_y);
      p1 = unmapPoint(e.getX(), e.getY());
		
      int zdx = (int)(p0.getX() - p1.getX());
      zx_lo += zdx;
      zx_hi += zdx;
      int zdy = (int)(p0.getY() - p1.getY());
      zy_lo += zdy;
      zy_hi += zdy;

      validate();
      repaint();

    } else if (rubberbanding) { 

      rubberbanding = false;
      adjusted = true;

      // start_x and start_y already hold data coordinates, so only the release point is unmapped.
      p0 = new Point(start_x, start_y);
      p1 = unmapPoint(e.getX(), e.getY());

      /* only adjust bounds if the box is large enough */

      if (Math.abs(p0.getX() - p1.getX()) >= 5 &&
          Math.abs(p0.getY() - p1.getY()) >= 5) {

        // Boxes under 5 units on either axis are ignored; otherwise the box corners become the
        // zoom bounds, ordered so low is at most high. Example: dragging from (900, 50) to (300,
        // 20) gives x 300 to 900 and y 20 to 50.
        zx_lo = (int)p0.getX();
        zy_lo = (int)p0.getY();

        int x1 = (int)p1.getX();
        int y1 = (int)p1.getY(); 

        if (x1 < zx_lo) {
          zx_hi = zx_lo;
          zx_lo = x1;
        } else {
          zx_hi = x1;
        }

        if (y1 < zy_lo) {
          zy_hi = zy_lo;
          zy_lo = y1;
        } else {
          zy_hi = y1;
        }
      }

      validate();
      repaint();
    }
  }

  /**
   * Renders display.  Handles scaling.
   */

  public void paintComponent(Graphics g) {

    super.paintComponent(g);

    // Focus is needed because the arrow and ctrl X bindings live in the WHEN_FOCUSED input map
    // that getInputMap() returns.
    requestFocusInWindow();

    // A size change clears fmHeight, which forces the border and graph-area computation below.
    if (wWidth != getWidth() || wHeight != getHeight()) {

      wWidth = getWidth();
      wHeight = getHeight();

      fmHeight = 0;
    }

    overlord.getCurrentTabBound();

    /* set scale first time */
    
    if (fmHeight == 0) {

      String str = "";

      // Get Font height
      FontMetrics fm = g.getFontMetrics();
      fmHeight = fm.getHeight();

      /* reset scale */

      dxl = x_lo;
      dxh = x_hi;
      dyl = 0;
      dyh = y_hi;

      dxr = x_hi - x_lo;
      dyr = y_hi;

      /* find size of borders */
    
      byl = fmHeight;	
      byh = fmHeight;

      // The left border fits the y_hi label plus a label-font line for the rotated y label; the
      // right border is half the x_hi label, since tick labels are centered on their lines. The
      // bottom border holds tick labels, the x label and 5 pixels.
      String strx = String.format("%d", y_hi);
      bxl = fm.stringWidth(strx);

      strx = String.format("%d", x_hi);
      bxh = fm.stringWidth(strx) / 2;

      g.setFont(overlord.getLabelFont());

      FontMetrics fm1 = g.getFontMetrics();

      /* this should be the horizontal(height) bottom border */

      byl += fm1.getHeight();
      byl += 5;

      /* this should be the vertical(width) left border */

      bxl += fm1.getHeight();

      /* calculate view size */
    
      gxl = bxl;
      // The graph area set here is what mapPoint and unmapPoint scale onto.
      gyl = byh;

      gxh = wWidth - (bxh);
      gyh = wHeight - byl;

      gxr = gxh - gxl;
      gyr = gyh - gyl;

    g.setFont(overlord.getFont());
    }

    /* blank display */
    
    g.setColor(Color.white);
    g.fillRect(0, 0, wWidth, wHeight);

    /* draw border */

    g.setColor(Color.lightGray); 
    g.drawRect(bxl, byh, wWidth - (bxl + bxh), wHeight - (byl + byh));

    // Skipped when model A has no data, leaving just the frame and any markers.
    if (a_t_min >= 0) {
      if (ma_threads.size() > 0) { 

        /* Calculate scale */

        calculateScale(zx_hi, zx_lo, zy_hi, zy_lo);

        // Pixels per cycle and per row for the current range; mapPoint works out the same ratios
        // itself.
        xr = (double)gxr / (double)dxr;
        yr = (double)gyr / (double)dyr;
        
        drawScale(g);

        /* Write xy labels */

        if (bbMode)
          drawLabels(g, String.format("Cycles [BB%d.%d]", basicBlock.getNum(), instance),
                     "Cumulative Completions");
        else
          if (highlightMode) {
            drawLabels(g, String.format("Cycles [gray=BB%d.%d]", basicBlock.getNum(), instance),
                       "Cumulative Completions");
          } else {
            drawLabels(g, "Cycles", "Cumulative Completions");
          }

        /* Draw graphs */

        drawGraphs(g);

        /* calculate visible cpi */

        calcCpi();

        /* if misaligned, write down separation value */

        if (!absolute) {

          // Lists each thread's offset: B's separation as a positive number, else A's negated,
          // with an empty slot between commas for zero. Example with 8 threads, separationB[0] =
          // 30 and separationA[2] = 5: "[30,,-5,,,,,]". With no offset at all nothing is drawn.
          int cnt = 0;
          String str1 = "[";
		
          for (int z = 0; z < threads; z++) {

            if (separationB[z] != 0) {
              ++cnt;
              if (z == 0)
                 str1 = str1 + String.format("%d", separationB[z]);
               else
                 str1 = str1 + String.format(",%d", separationB[z]);
            } else {
              if (separationA[z] != 0) {
                ++cnt;
                  if (z == 0)
                  str1 = str1 + String.format("%d", -separationA[z]);
                else
                  str1 = str1 + String.format(",%d", -separationA[z]);
              } else {
                if (z != 0)
                  str1 = str1 + ",";
              }
            }
          }

          if (cnt == 0)
            str1 = "";
          else
            str1 = str1 + "]";

          g.setColor(Color.black);
          g.drawString(str1, bxl + 20, byl + 20);
        }
      }
    }

    if (crosshairs) {

      /* draw bold */

		Graphics2D g2 = (Graphics2D)g;
    
      // Markers are drawn 3 pixels wide in marker colors 0 to 2, across the full frame in both
      // directions, and the previous stroke is restored.
      Stroke s = g2.getStroke();
      g2.setStroke(new BasicStroke(3.0f));

      for (int q = 0; q < 3; q++) {

        if (cross_x[q] != -1) {

          g.setColor(overlord.getOcolor(q));

          Point p = mapPoint(cross_x[q], cross_y[q]);
          g.drawLine((int)p.getX(), byh, (int)p.getX(), wHeight - byl);
          g.drawLine(bxl, (int)p.getY(), wWidth - bxh, (int)p.getY());
        }
      }
    
      g2.setStroke(s);
    }

    if (rubberbanding) {
        g.setColor(Color.black);

        // The band's corners are kept in data coordinates and mapped back on each paint.
        Point p = mapPoint(start_x, start_y);
        Point p1 = mapPoint(last_x, last_y);

        g.drawLine((int)p.getX(), (int)p.getY(), (int)p.getX(), (int)p1.getY());
        g.drawLine((int)p.getX(), (int)p1.getY(), (int)p1.getX(), (int)p1.getY());
        g.drawLine((int)p1.getX(), (int)p1.getY(), (int)p1.getX(), (int)p.getY());
        g.drawLine((int)p1.getX(), (int)p.getY(), (int)p.getX(), (int)p.getY());
    }
  }

  public void positionToolTip(String str, MouseEvent me) {

    Point p = me.getPoint();

    Ops o0 = null;
    Ops o1 = null;

    boolean rightedge, bottomedge;

    // The window is packed and shown first so its size is known when placing it.
    label.setText(str);

    toolTip.pack();
    toolTip.setVisible(true);

    int lx, ly;

    /* where are we on the screen? */

    p.x = me.getXOnScreen();
    p.y = me.getYOnScreen();
    Dimension d = overlord.getScreenSize();

    rightedge = false;
    bottomedge = false;

    // Placed 5 pixels right of and above the pointer, flipping left if it would reach the screen's
    // right edge and 15 pixels below if it would reach the top. Example: screen width 1920,
    // pointer x 1800, tip width 200: 2005 is at least 1920, so it goes to x 1595.
    if (p.x + toolTip.getWidth() + 5 >= d.getWidth())
      rightedge = true;

    if (p.y - toolTip.getHeight() - 5 <= 0)
      bottomedge = true;

    if (rightedge)
      lx = p.x - toolTip.getWidth() - 5;
    else
      lx = p.x + 5;

    if (bottomedge)
      ly = p.y + 15;
    else
      ly = p.y - toolTip.getHeight() - 5;

    toolTip.setLocation(lx, ly);
  }

  /**
   * Writes to standard output each op's list index, thread completion number, thread:seq, two Ppc
   * numbers, event cycle for comp, address and disassembly; null entries print NULL.
   */
  public void printOpList(List<Ops> opList, int comp) {

    Ops op;
    Ppc opc;

    for (int x = 0; x < opList.size(); x++) {

      op = opList.get(x);

      if (op != null) {
        opc = op.getPpc();

        System.out.format("[%5d] {%5d} %d:%05d (%5d) %5d [%d] %016x %s%n",
                           x, op.getThreadCompleteNum(),
                           op.getThread(), op.getSeq(),
                           opc.getONum(), opc.getNum(), 
                           op.findCrucialLast(comp), 
                           opc.getIaddr(), opc.getDisasm());
      } else { 
        System.out.format("[%5d]                NULL%n", x);
      }
    }
  }

  /**
   * Reset view to appropriate coordinates
   */

  public void reset() {

    // Leaves both block modes and restores the full-data bounds through setHiLo, which also clears
    // adjusted.
    bbMode = false;
    highlightMode = false;
    setHiLo();
    repaint();
  }

  /**
   *	Selects desired graph values
   */

  public void selectGraph(int list) {

    switch (list) {

      case -5: /* none */

        // -5 hides every thread and -4 shows exactly the threads with model A rows; each change is
        // mirrored into the action's SELECTED_KEY so the check boxes follow even when a key fired
        // it.
        for (int i = 0; i < threads; i++) {
          if (showThread[i]) {
            showThread[i] = false;
            txAction[i].putValue(Action.SELECTED_KEY, false);
          }
        }

        break;

      case -4: /* all */

        for (int i = 0; i < threads; i++) {
          if (ma_threads.get(i).size() > 0) {
            showThread[i] = true;
            txAction[i].putValue(Action.SELECTED_KEY, true);
          } else {
            showThread[i] = false;
            txAction[i].putValue(Action.SELECTED_KEY, false);
          }
        }

        break;

      case -3: /* model a total cumulative */

        if (ma_list.size() > 0) {
          showTotal = !showTotal;
          cumAction.putValue(Action.SELECTED_KEY, showTotal);
        }

        break;

      case -2: /* model b */

        // Model B only toggles when two models are loaded; model A toggles always.
        if (!overlord.getSingle()) {
          showB = !showB;
          bAction.putValue(Action.SELECTED_KEY, showB);
        }

        break;

      case -1: /* model a */

        showA = !showA;
        aAction.putValue(Action.SELECTED_KEY, showA);

        break;

      default:

        /* single thread */

        if (list >= 0 && list < threads) {
          showThread[list] = !showThread[list];
          txAction[list].putValue(Action.SELECTED_KEY, showThread[list]);

        } else {
          System.out.format("What is %d in CompletesView::selectGraph?%n", list);
        }
    }

    // The bounds follow the new visible set unless the user has panned or zoomed since the last
    // setHiLo.
    if (!adjusted)
      setHiLo();

    repaint();
  }

  public void setAbsolute(boolean val) {

    absolute = val;
    repaint();
  }

  public void setFullExecution(boolean set) {

    // The full-execution sub-options are enabled or disabled with the mode before it is applied.
    if (set) {
      modelAAction.setEnabled(true);
      modelBAction.setEnabled(true);

      preAction.setEnabled(true);
      postAction.setEnabled(true);

      concurrentAction.setEnabled(true);
      overAction.setEnabled(true);

    } else {
      modelAAction.setEnabled(false);
      modelBAction.setEnabled(false);

      preAction.setEnabled(false);
      postAction.setEnabled(false);

      concurrentAction.setEnabled(false);
      overAction.setEnabled(false);
    }

    fullExecution = set;
    repaint();
  }

  /**
   * Sets the limits of the graph display.
   */

  public void setHiLo() {

    // Block-only branch: for each thread with rows it finds the instance's rows cI1 to cI2 as
    // blockBounds does, sets y_hi to the row count and the x range from the first op and the op
    // after the block, then widens that range by model B's linked ops.
    if (bbMode) {

      BBInstance bi;

      /* Calculate beginning and end block instructions */

      for (int t = 0; t < threads; t++) {

        if (ma_threads.get(t).size() > 0) {									
		
          if (basicBlock == null) {										
            basicBlock = overlord.getSync().getBasicBlock(true, t, bbnum);
            instance = 1;
          }										
	 	
          if (basicBlock == null) {									
            System.out.format("Why is basicBlock null? t=%d bbnum=%d instance=%d%n", 
                              t, bbnum, instance);								
          } else {										
            bi = basicBlock.getBBInst(instance);						
		
            /* start and end completion indexes of the block instance */

            cI1 = bi.getCompIndex();

            int len;

            if (bi.getListIndex() + 1 < bbilist.get(t).size()) {							
              len =  bbilist.get(t).get(bi.getListIndex() + 1).getCompIndex() -
                         bi.getCompIndex();
              cI2 = bbilist.get(t).get(bi.getListIndex() + 1).getCompIndex();

            } else {
              len =  ma_threads.get(t).size() - bi.getCompIndex();
              cI2 = ma_threads.get(t).size();
            }
	
            // With full execution the range starts at the first op's first event time, else at its
            // crucial event.
            if (fullExecution)
              x_lo = ma_threads.get(t).get(bi.getCompIndex()).getTime(0);
            else
              x_lo = ma_threads.get(t).get(bi.getCompIndex()).findCrucialLast(ma_comp);

            if (!overlord.getSingle() &&
                ma_threads.get(t).get(bi.getCompIndex()).getLink() != null) {

              // B's cycle minus A's at the block's first row; subtracting it from B lines its
              // block start up with A's. Example: A at 5000 and B at 5040 give 40.
              relativeSeparation[t] = ma_threads.get(t).get(bi.getCompIndex()).getLink().
                                      findCrucialLast(mb_comp) -
                                      ma_threads.get(t).get(bi.getCompIndex()).findCrucialLast(ma_comp);

              if (fullExecution) {
                if (relative) {
                  if (ma_threads.get(t).get(bi.getCompIndex()).getLink().getTime(0) -
                      relativeSeparation[t] < x_lo)
                    x_lo = ma_threads.get(t).get(bi.getCompIndex()).getLink().getTime(0) -
                           relativeSeparation[t];
                } else {
                  if (ma_threads.get(t).get(bi.getCompIndex()).getLink().getTime(0) < x_lo)
                    x_lo = ma_threads.get(t).get(bi.getCompIndex()).getLink().getTime(0);
                }
              }
            }
 
            // cI2 is the first row after the block, so x_hi is read from the op there; when the
            // block ends the list the last row is used instead. Example: rows 40 to 59 with the
            // next block at 60 give cI2 = 60 and y_hi = 20.
            int xi = cI2 < ma_threads.get(t).size() ? cI2 : cI2 - 1;

            if (fullExecution)
              x_hi = ma_threads.get(t).get(xi).getTime(-1);
            else
              x_hi = ma_threads.get(t).get(xi).findCrucialLast(ma_comp);

            if (!overlord.getSingle() && ma_threads.get(t).get(xi).getLink() != null) {
              if (fullExecution) {
                if (relative) {
                  if (ma_threads.get(t).get(xi).getLink().getTime(-1) -
                      relativeSeparation[t] > x_hi)

                    x_hi = ma_threads.get(t).get(xi).getLink().getTime(-1) -
                              relativeSeparation[t];
                } else {
                    if (ma_threads.get(t).get(xi).getLink().getTime(-1) > x_hi)
                      x_hi = ma_threads.get(t).get(xi).getLink().getTime(-1);
                  }
              } else {
                if (relative) {
                  if (ma_threads.get(t).get(xi).getLink().findCrucialLast(mb_comp) -
                      relativeSeparation[t] > x_hi)
                    x_hi = ma_threads.get(t).get(xi).getLink().findCrucialLast(mb_comp) -
                              relativeSeparation[t];
                } else {
                  if (ma_threads.get(t).get(xi).getLink().findCrucialLast(mb_comp) > x_hi)
                    x_hi = ma_threads.get(t).get(xi).getLink().findCrucialLast(mb_comp);
                }
              }
            }
	
            y_hi = len;
          }
        }
      }

    } else {

      /* y */

      if (showTotal && ma_list != null) {
        // Rows: the whole core list when its total is shown, else the longest shown thread list;
        // with no thread shown y_hi keeps its old value.
        y_hi = ma_list.size();
      } else {
        int c = 0;

        for (int i = 0; i < threads; i++) {
          if (showThread[i]) {
            c++;
            if (c > 1) {
              if (ma_threads.get(i).size() > y_hi) {
                y_hi = ma_threads.get(i).size();
              }
            } else {
              y_hi = ma_threads.get(i).size();
            }
          }
        }
      }

      y_lo = 0;

      /* x */
			
      if (absolute) {
        // Absolute: the union of both models' cycle ranges.
        if (a_t_max > b_t_max) {
          x_hi = a_t_max;
        } else {
          x_hi = b_t_max;
        }

        if (a_t_min < b_t_min) {
          x_lo = a_t_min;
        } else {
          x_lo = b_t_min;
        }

      } else {

        // Relative: the later-starting model is shifted back by the start difference and x_hi is
        // the larger end. Example: A 100 to 500 and B 130 to 560 give x_lo 100 and x_hi max(500,
        // 560 - 30) = 530.
        if (a_t_min < b_t_min) {
          x_lo = a_t_min;

          int t = b_t_max - (b_t_min - a_t_min);

          if (a_t_max > t)
            x_hi = a_t_max;
          else
            x_hi = t;

        } else {						
          x_lo = b_t_min;

          int t = a_t_max - (a_t_min - b_t_min);

          if (t > b_t_max)
            x_hi = t;
          else
            x_hi = b_t_max;
        }
      }
    }

    // The zoom bounds snap to the full range and adjusted is cleared, so later selectGraph calls
    // may reset them again.
    zx_lo = x_lo;
    zx_hi = x_hi;
    zy_lo = y_lo;
    zy_hi = y_hi;

    adjusted = false;
  }

  public void setMode(boolean block, boolean highlight) {

    // Block-only: switches to the block's bounds once; repeated calls do nothing.
    if (block) {
      if (!bbMode) {
        bbMode = true;

        setHiLo();
        repaint();
      }
    } else {

      // Highlight: leaving block-only restores full bounds while keeping the block rows setHiLo
      // found; from normal mode blockBounds finds the rows first.
      if (highlight) {
        if (!highlightMode) {

          if (bbMode) {
            bbMode = false;
            highlightMode = true;

            setHiLo();
          } else {
            blockBounds();
            highlightMode = true;
          }

          repaint();
        }
      } else {
        // Normal: leaving block-only recomputes full bounds; leaving highlight only needs a
        // repaint since the bounds did not change.
        if (bbMode) {
          bbMode = false;
          highlightMode = false;

          setHiLo();
          repaint();
        } else {
          if (highlightMode) {
            highlightMode = false;
            repaint();
          }
        }
      }
    }
  }

  public void setupActionTable() {

    // Arrow keys step through blocks and instances; bindings go into the component's focused input
    // map, so they work only while it has focus.
    DownAction downAction = new DownAction("Down", null, this);

    KeyStroke keyStroke = KeyStroke.getKeyStroke("DOWN");

    getInputMap().put(keyStroke, "doDownAction");
    getActionMap().put("doDownAction", downAction);

    LeftAction leftAction = new LeftAction("Left", null, this);

    keyStroke = KeyStroke.getKeyStroke("LEFT");

    getInputMap().put(keyStroke, "doLeftAction");
    keyStroke = KeyStroke.getKeyStroke("control LEFT");
    getInputMap().put(keyStroke, "doLeftAction");
    getActionMap().put("doLeftAction", leftAction);

    RightAction rightAction = new RightAction("Right", null, this);

    keyStroke = KeyStroke.getKeyStroke("RIGHT");

    getInputMap().put(keyStroke, "doRightAction");
    keyStroke = KeyStroke.getKeyStroke("control RIGHT");
    getInputMap().put(keyStroke, "doRightAction");
    getActionMap().put("doRightAction", rightAction);

    UpAction upAction = new UpAction("Up", null, this);

    keyStroke = KeyStroke.getKeyStroke("UP");

    getInputMap().put(keyStroke, "doUpAction");
    getActionMap().put("doUpAction", upAction);

    /* graph menu and cumulative / threads */

    aAction = new GraphAction("Display model A graphs", null,
                              "Enable display of model A graphs",
                               KeyStroke.getKeyStroke("F5"),
                               this, -1);

    bAction = new GraphAction("Display model B graphs", null,
                              "Enable display of model B graphs",
                               KeyStroke.getKeyStroke("F6"),
                               this, -2);

    cumAction = new GraphAction("Display cumulative thread graphs", null,
                                "Enable display of core cumulative graphs",
                                 KeyStroke.getKeyStroke("F2"),
                                 this, -3);

    // Exactly eight thread actions are created, for indexes 0 to 7 with ctrl 1 to 8; the menu loop
    // below and makeMenu read threads entries, so threads must stay 8.
    txAction = new GraphAction[threads];

    txAction[0] = new GraphAction("Display T0 graph", null,
                               "Enable display of T0 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_1, Event.CTRL_MASK),
                                this, 0);

    txAction[1] = new GraphAction("Display T1 graph", null,
                               "Enable display of T1 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_2, Event.CTRL_MASK),
                                this, 1);

    txAction[2] = new GraphAction("Display T2 graph", null,
                               "Enable display of T2 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_3, Event.CTRL_MASK),
                                this, 2);

    txAction[3] = new GraphAction("Display T3 graph", null,
                               "Enable display of T3 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_4, Event.CTRL_MASK),
                                this, 3);

    txAction[4] = new GraphAction("Display T4 graph", null,
                               "Enable display of T4 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_5, Event.CTRL_MASK),
                                this, 4);

    txAction[5] = new GraphAction("Display T5 graph", null,
                               "Enable display of T5 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_6, Event.CTRL_MASK),
                                this, 5);

    txAction[6] = new GraphAction("Display T6 graph", null,
                               "Enable display of T6 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_7, Event.CTRL_MASK),
                                this, 6);

    txAction[7] = new GraphAction("Display T7 graph", null,
                               "Enable display of T7 graph",
                                KeyStroke.getKeyStroke(KeyEvent.VK_8, Event.CTRL_MASK),
                                this, 7);

    allTAction = new GraphAction("Show all thread graphs", null,
                                 "Enable all threads for graph display",
                                  KeyStroke.getKeyStroke("F4"),
                                  this, -4);

    noneTAction = new GraphAction("Show no thread graphs", null,
                                  "Disable all threads for graph display",
                                   KeyStroke.getKeyStroke("F3"),
                                   this, -5);

    /* GRAPH MENU */

    graphMenu = new JMenu("Graphs");

    JCheckBoxMenuItem graphItem = new JCheckBoxMenuItem(aAction);
    graphMenu.add(graphItem);
    graphItem.setSelected(showA);

    graphItem = new JCheckBoxMenuItem(bAction);
    graphMenu.add(graphItem);
    graphItem.setSelected(showB);

    graphMenu.addSeparator();
    graphMenu.addSeparator();

    graphItem = new JCheckBoxMenuItem(cumAction);
    graphMenu.add(graphItem);
    graphItem.setSelected(showTotal);

    graphMenu.addSeparator();

    for (int h = 0; h < threads; h++) {

      graphItem = new JCheckBoxMenuItem(txAction[h]);
      graphMenu.add(graphItem);			
    }

    graphMenu.addSeparator();

    JMenuItem graphMenuItem = new JMenuItem(allTAction);
    graphMenu.add(graphMenuItem);

    graphMenuItem = new JMenuItem(noneTAction);
    graphMenu.add(graphMenuItem);

    /* DISPLAY MENU */

    nopAction = new NopAction("Display special nops", null, this);

    fullAction = new FullAction("Display full execution", null, this);

    // ctrl X is bound only as a key, not as the menu item's accelerator, so FullAction takes its
    // toggle branch for it.
    keyStroke = KeyStroke.getKeyStroke("control X");

    getInputMap().put(keyStroke, "doFullAction");
    getActionMap().put("doFullAction", fullAction);

    modelAAction = new ModelAction("Display model A, full", null,
                                    this, 1);

    modelBAction = new ModelAction("Display model B, full", null,
                                   this, 2);

    preAction = new ExtraAction("Show events before Fetch", null,
                                 this, true);

    postAction = new ExtraAction("Show events after Completion", null,
                                  this, false);

    concurrentAction = new OverAction("Show models concurrent (full line)",
                                       null, this, false);

    overAction = new OverAction("Show models one over other (half line)",
                                 null, this, true);

    zoom_x_2Action = new ZoomAction("Zoom in 2x", null, this, true, true, 2);
    zoom_x_5Action = new ZoomAction("Zoom in 5x", null, this, true, true,5);
    zoom_x_10Action = new ZoomAction("Zoom in 10x", null, this, true, true,10);

    zoom_x_p2Action = new ZoomAction("Zoom out 2x", null, this, true, false,2);
    zoom_x_p5Action = new ZoomAction("Zoom out 5x", null, this, true, false,5);
    zoom_x_p10Action = new ZoomAction("Zoom out 10x", null, this, true, false,10);

    zoom_2Action = new ZoomAction("Zoom in 2x", null, this, false, true, 2);
    zoom_5Action = new ZoomAction("Zoom in 5x", null, this, false, true, 5);
    zoom_10Action = new ZoomAction("Zoom in 10x", null, this, false, true, 10);

    zoom_p2Action = new ZoomAction("Zoom out 2x", null, this, false, false, 2);
    zoom_p5Action = new ZoomAction("Zoom out 5x", null, this, false, false, 5);
    zoom_p10Action = new ZoomAction("Zoom out 10x", null, this, false, false, 10);

    displayMenu = new JMenu("Display");

    JMenuItem displayItem = new JCheckBoxMenuItem(nopAction);
    displayMenu.add(displayItem);

    JMenu submenu = new JMenu("Show Full Execution");
    displayMenu.add(submenu);

    displayItem = new JCheckBoxMenuItem(fullAction);
    submenu.add(displayItem);
    displayItem.setSelected(fullExecution);

    submenu.addSeparator();

    displayItem = new JCheckBoxMenuItem(modelAAction);
    submenu.add(displayItem);
    displayItem.setSelected(fullA);
 
    displayItem = new JCheckBoxMenuItem(modelBAction);
    submenu.add(displayItem);
    displayItem.setSelected(fullB);

    displayItem = new JCheckBoxMenuItem(preAction);
    submenu.add(displayItem);
    displayItem.setSelected(showPre);
		
    displayItem = new JCheckBoxMenuItem(postAction);
    submenu.add(displayItem);
    displayItem.setSelected(showPost);

    submenu.addSeparator();

    ButtonGroup group = new ButtonGroup();

    // The concurrent and one-over-other items form a radio group; concurrent starts selected,
    // matching offsetFull false.
    displayItem = new JRadioButtonMenuItem(concurrentAction);
    group.add(displayItem);
    submenu.add(displayItem);
    displayItem.setSelected(true);

    displayItem = new JRadioButtonMenuItem(overAction);
    group.add(displayItem);
    submenu.add(displayItem);

    JMenu submenu1 = new JMenu("Zoom");
    displayMenu.add(submenu1);

    JMenu submenu2 = new JMenu("Centered around Crosshairs");
    submenu1.add(submenu2);

    JMenuItem menuItem = new JMenuItem(zoom_x_2Action);
    submenu2.add(menuItem);

    menuItem = new JMenuItem(zoom_x_5Action);
    submenu2.add(menuItem);

    menuItem = new JMenuItem(zoom_x_10Action);
    submenu2.add(menuItem);

    menuItem = new JMenuItem(zoom_x_p2Action);
    submenu2.add(menuItem);

    menuItem = new JMenuItem(zoom_x_p5Action);
    submenu2.add(menuItem);

    menuItem = new JMenuItem(zoom_x_p10Action);
    submenu2.add(menuItem);

    JMenu submenu3 = new JMenu("Around center of display");
    submenu1.add(submenu3);
    submenu1.add(submenu3);

    menuItem = new JMenuItem(zoom_2Action);
    submenu3.add(menuItem);

    menuItem = new JMenuItem(zoom_5Action);
    submenu3.add(menuItem);

    menuItem = new JMenuItem(zoom_10Action);
    submenu3.add(menuItem);

    menuItem = new JMenuItem(zoom_p2Action);
    submenu3.add(menuItem);

    menuItem = new JMenuItem(zoom_p5Action);
    submenu3.add(menuItem);

    menuItem = new JMenuItem(zoom_p10Action);
    submenu3.add(menuItem);

    /* MODE MENU */

    normalAction = new BlockAction("Display results from full run",
                                    null, this, false, false);

    blockHighlightAction = new BlockAction("Highlight selected block",
                                            null, this, false, true);

    blockOnlyAction = new BlockAction("Display selected block only",
                                       null, this, true, false);

    modeMenu = new JMenu("Mode");

    group = new ButtonGroup();

    // Normal mode starts selected, matching bbMode and highlightMode both false from the
    // constructor.
    displayItem = new JRadioButtonMenuItem(normalAction);
    group.add(displayItem);
    modeMenu.add(displayItem);
    displayItem.setSelected(true);

    displayItem = new JRadioButtonMenuItem(blockHighlightAction);
    group.add(displayItem);
    modeMenu.add(displayItem);

    displayItem = new JRadioButtonMenuItem(blockOnlyAction);
    group.add(displayItem);
    modeMenu.add(displayItem);

    /* BLOCK MENU */

    prevOccAction = new ChangeAction("Show Prev Occurrence of Block",
                                      null, this, false, false);

    nextOccAction = new ChangeAction("Show Next Occurrence of Block",
                                       null, this, false, true);

    prevBBAction = new ChangeAction("Show Prev Basic Block", null,
                                     this, true, false);

    nextBBAction = new ChangeAction("Show Next Basic Block", null,
                                     this, true, true);

    blockMenu = new JMenu("Block");

    menuItem = new JMenuItem(prevOccAction);
    blockMenu.add(menuItem);

    menuItem = new JMenuItem(nextOccAction);
    blockMenu.add(menuItem);

    menuItem = new JMenuItem(prevBBAction);
    blockMenu.add(menuItem);

    menuItem = new JMenuItem(nextBBAction);
    blockMenu.add(menuItem);

    /* ALIGNMENT MENU */

    absoluteAction = new AbsoluteAction("Show all actual time", null,
                                         "Non-relative graph display",
                                          KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK),
                                          false, this);

    forceAction = new ForceAction("Force alignment at point", null,
                                   this, false);
                   
    forceBBAction = new ForceAction("Force alignment at selected basic block",
                                     null, this, true);

    alignMenu = new JMenu("Align");

    JCheckBoxMenuItem displayItem1 = new JCheckBoxMenuItem(absoluteAction);
    alignMenu.add(displayItem1);

    displayItem1 = new JCheckBoxMenuItem(forceAction);
    alignMenu.add(displayItem1);

    displayItem1 = new JCheckBoxMenuItem(forceBBAction);
    alignMenu.add(displayItem1);

    /* MARKED ACTIONS */

    markAction[0] = new MarkAction("Use marker 1", null,
                                    "marker 1 will be used as current marker", 
                                     KeyStroke.getKeyStroke(KeyEvent.VK_1, Event.SHIFT_MASK),
                                     true, this, 0, null);

    markAction[1] = new MarkAction("Use marker 2", null,
                                    "marker 2 will be used as current marker", 
                                     KeyStroke.getKeyStroke(KeyEvent.VK_2, Event.SHIFT_MASK),
                                     true, this, 1, null);

    markAction[2] = new MarkAction("Use marker 3", null,
                                    "marker 3 will be used as current marker", 
                                     KeyStroke.getKeyStroke(KeyEvent.VK_3, Event.SHIFT_MASK),
                                     true, this, 2, null);

    // Carries -1, which clearMark reads as every marker.
    markRemoveAllAction = new MarkRemoveAction("Clear all markers", null,
                                                "remove all markers from display",
                                                 null, true,this, -1, null);

    markRemoveAction[0] = new MarkRemoveAction("Clear marker 1", null,
                                    "remove marker 1 from display", 
                                     null, true, this, 0, null);

    markRemoveAction[1] = new MarkRemoveAction("Clear marker 2", null,
                                    "remove marker 2 from display", 
                                     null, true, this, 1, null);

    markRemoveAction[2] = new MarkRemoveAction("Clear marker 3", null,
                                    "remove marker 3 from display", 
                                     null, true, this, 2, null);

    /* MARKED MENU */

    markMenu = new JMenu("Markers");

    group = new ButtonGroup();

    // The marker the JViewer has active starts selected, so the radio group agrees with the shared
    // selection.
    for (int t = 0; t < 3; t++) {
      displayItem = new JRadioButtonMenuItem(markAction[t]);

      if (overlord.getMarkedSel() == t)
        displayItem.setSelected(true);

      group.add(displayItem);
      markMenu.add(displayItem);
    }

    markMenu.addSeparator();

    menuItem = new JMenuItem(markRemoveAllAction);
    markMenu.add(menuItem);

    menuItem = new JMenuItem(markRemoveAction[0]);
    markMenu.add(menuItem);

    menuItem = new JMenuItem(markRemoveAction[1]);
    markMenu.add(menuItem);

    menuItem = new JMenuItem(markRemoveAction[2]);
    markMenu.add(menuItem);

    /* GOTO ACTIONS */

    gotoDefaultMarkedAction = new GotoAction("Goto active marked op",
                                              null, "align display to contain active marked op", 
                                               null, this, -1, null);

    // These three go to a fixed marker, while gotoDefaultMarkedAction (num -1) follows whichever
    // marker is active.
    gotoMarkedAction[0] = new GotoAction("Goto marked op 1", null,
                                    "align display to contain marked op 1", 
                                     null, this, 0, null);

    gotoMarkedAction[1] = new GotoAction("Goto marked op 2", null,
                                    "align display to contain marked op 2", 
                                     null, this, 1, null);

    gotoMarkedAction[2] = new GotoAction("Goto marked op 3", null,
                                    "align display to contain marked op 3", 
                                     null, this, 2, null);

    /* GOTO MENU */

    gotoMenu = new JMenu("Goto");

    menuItem = new JMenuItem(gotoDefaultMarkedAction);
    gotoMenu.add(menuItem);

    menuItem = new JMenuItem(gotoMarkedAction[0]);
    gotoMenu.add(menuItem);

    menuItem = new JMenuItem(gotoMarkedAction[1]);
    gotoMenu.add(menuItem);

    menuItem = new JMenuItem(gotoMarkedAction[2]);
    gotoMenu.add(menuItem);

    /* MISC MENU STUFF */

    resetAction = new ResetAction("Reset graph to default view",
                                   null, this);

    disXhairAction = new RemoveXhairAction("Remove xhairs",
                                            null, this);

    jpgAction = new JpgAction("Create jpg of view",
                               null, this);

    /* MISC MENU */

    miscMenu = new JMenu("Misc");

    menuItem = new JMenuItem(resetAction);
    miscMenu.add(menuItem);

    menuItem = new JMenuItem(disXhairAction);
    miscMenu.add(menuItem);

    menuItem = new JMenuItem(jpgAction);
    miscMenu.add(menuItem);

    /* make menus */

    makeMenu();
  }

  /**
   * Update & position crosshairs in Complete with marked selection
   *
   * @param mark which of three marks to use
   * @param o op in which event should be aligned
   */

  public void sync(int mark, Ops o) {

    // Places marker mark at op o: x is o's model A crucial cycle and y its completion number
    // within its thread, while a null o turns all marker drawing off. If mark is the active marker
    // the view also pans to it through alignOp.
    if (!crosshairs)
      if (o != null)
        crosshairs = true;

    if (o == null) {
      crosshairs = false;

    } else {

      markRemoveAllAction.setEnabled(true);

      if (overlord.getMarkedSel() == mark)
        gotoDefaultMarkedAction.setEnabled(true);

      cross_x[mark] = o.findCrucialLast(ma_comp);
      cross_y[mark] = o.getThreadCompleteNum();

      crosshairs = true;

      /* check for alignment to marked op */

      if (mark == overlord.getMarkedSel())
        alignOp(mark);
    }

    repaint();
  }

  /* Unmap function for mouse coordinates */

  public Point unmapPoint(int x, int y) {

    // Inverse of mapPoint, pixels to data, truncating toward zero; pixels outside the frame give
    // values outside dxl..dxh.
    int c_x = dxl + (int)(((double)(x - gxl)/(double)gxr) * dxr);
    int c_y = dyl + (int)((1 - (double)(y - gyl)/(double)gyr) *dyr);

    return new Point(c_x, c_y);
  }

  public void verticalMovement(boolean up) {

    /* handle block stuff */

    if (up) {

      // UP moves to the next instance while instance + 1 is below the block's execution count, and
      // DOWN moves back but not below 1. basicBlock must already be set, which setHiLo or
      // blockBounds do when a block mode is entered.
      if (bbMode || highlightMode) {
        if (instance + 1 < basicBlock.getExecutionCount()) {
          instance++;
          
          if (bbMode)
            setHiLo();
          else if (highlightMode)
            blockBounds();
        }
      }

      repaint();
    } else {

      if (bbMode || highlightMode) {
        if (instance > 1) {
          instance--;

          if (bbMode)
            setHiLo();
          else if (highlightMode)
            blockBounds();
        }
      }

      repaint();
    }
  }

  public int visibleThreads() {

    // Threads both shown and with model A rows; drawGraphs draws model B in black when this is 1.
    int count = 0;

    for (int i = 0; i < threads; i++) {

      if (ma_threads.get(i).size() > 0 && showThread[i])
        count++;
    }

    return count;
  }
}
