/*
 * Lays out up to three drawing canvases, each with its own scroll bars, inside two nested
 * horizontal split panes, and switches them among normal, block, unified and detached view modes.
 * The outer pane holds the A/B pair on the left and pane C on the right; the inner pane holds A
 * and B, and B is not built when the owning viewer reports single mode. The filter methods share
 * one path: look up the op at the current vertical base, fetch a fresh op list from the viewer's
 * data, prune it in place, hand it and a shared re-index array to the canvases, then repaint. In
 * block and unified views (doubleHeight) vertical positions count two per op, so the transition
 * methods double or halve scroll values when entering or leaving those views. The scrolling
 * methods clamp bar values, optionally realign a canvas, then repaint and refresh the status bar
 * text.
 */
package gui;

import events.Ops;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;

public class ScrollView extends JPanel
{
  /**
   * Owning viewer; it supplies the single-mode flag, the op data used by every filter method and
   * the status bar.
   */
  private JViewer      overlord;

  private JSplitPane splitPane1;          // Pane (C) & (A,B)
  private JSplitPane splitPane2;          // Panes A & B

  private JPanel              panelA;
  private JScrollBar          hsbA, vsbA;
  private DrawingCanvas       canvasA;
  private JPanel              panelB;
  private JScrollBar          hsbB, vsbB;
  private DrawingCanvas       canvasB;
  private JPanel              panelC;
  private JScrollBar          hsbC, vsbC;
  private DrawingCanvas       canvasC;
  /**
   * Canvas that scroll and filter requests target; null until setActive or transitionUnified
   * assigns it.
   */
  private DrawingCanvas       activeCanvas = null;

  private boolean altGraph = false;

  /**
   * Last model passed to setSortModel; only canvas A is told of changes.
   */
  private int sortModel = 1;
  private int sortEvent = -1;
  private boolean sortFirst = true;
  private boolean threadSort = false;

  /**
   * Flag passed to getOpListCopy by setSpeculative; setSpeculative compares it first, so repeated
   * calls with the same value do nothing.
   */
  private boolean showSpeculative = false;
  /**
   * Flag that setNop compares before refetching, and passes to getOpListCopy.
   */
  private boolean showNop = false;
  
  // desired view
  private boolean doubleHeight;   // true: merge pane A & B
  private boolean paneA;          // pane A visible?
  private boolean sbA;            // vert scroll bar A     
  private boolean paneB;          // pane B visible?
  private boolean sbB;            // vert scroll bar B     
  private boolean paneC;          // pane C visible?
  private boolean sbC;            // vert scroll bar C     
  private boolean gridLines;      // draw gridLines?

  // view modes
  private boolean block;          // true: block view
  private boolean unified;        // true: unified view
  private boolean single;         // true: single-thread view, no pane B
  private boolean detached;       // true: detached view
  private boolean searchOutput;   // true: search output, false: search input


  /**
   * Builds every pane and wires the panes into the split panes; in single mode panelB stays null
   * and canvasB, hsbB and vsbB are left unset. Mode flags start in normal view, while doubleHeight
   * and the scroll-bar visibility flags stay false until matrixUpdate or a transition sets them.
   */
  ScrollView(JViewer jv)
  {
    overlord = jv;

    // Request focus for window drawing component
    setFocusable(true);
    requestFocus();
    
    
    // Create and populate split panes for drawable panel, horizontal panel
    splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPane1.setOneTouchExpandable(true);
    // Swing ignores a fractional divider location until the split pane has a size, so the resize
    // weights set further down are what shape the first layout.
    splitPane1.setDividerLocation(.90);
    
    splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPane2.setOneTouchExpandable(true);
    splitPane2.setDividerLocation(.50);

    // Create & populate pane A
    panelA = new JPanel(new BorderLayout(0,0));
    hsbA = new JScrollBar(JScrollBar.HORIZONTAL);
    // Scroll bars are kept out of focus so keyboard input stays on the canvases.
    hsbA.setFocusable(false);
    vsbA = new JScrollBar(JScrollBar.VERTICAL);
    vsbA.setFocusable(false);
    // Each canvas gets its panel, a pane number (1 for A, 2 for B, 3 for C) and its own two bars.
    canvasA = new DrawingCanvas(this, panelA, 1, hsbA, vsbA);
    canvasA.setFocusable(true);
    canvasA.requestFocus();

    // Populate top panel
    panelA.add(hsbA, BorderLayout.SOUTH);
    panelA.add(vsbA, BorderLayout.EAST);
    panelA.add(canvasA, BorderLayout.CENTER);

    // populate JPanel B w/ drawable JPanel
    single = overlord.getSingle();
    if(single)
    { 
      panelB = null;
    }
    else
    {
      panelB = new JPanel(new BorderLayout(0,0));
      hsbB = new JScrollBar(JScrollBar.HORIZONTAL);
      hsbB.setFocusable(false);
      vsbB = new JScrollBar(JScrollBar.VERTICAL);
      vsbB.setFocusable(false);
      canvasB = new DrawingCanvas(this, panelB, 2, hsbB, vsbB);

      panelB.add(hsbB, BorderLayout.SOUTH);
      panelB.add(vsbB, BorderLayout.EAST);
      panelB.add(canvasB, BorderLayout.CENTER);
    }


    // populate JPanel C (lower) w/ drawing component and vert scrollbar
    panelC = new JPanel(new BorderLayout(0,0));
    hsbC = new JScrollBar(JScrollBar.HORIZONTAL);
    hsbC.setFocusable(false);
    vsbC = new JScrollBar(JScrollBar.VERTICAL);
    vsbC.setFocusable(false);
    canvasC = new DrawingCanvas(this, panelC, 3, hsbC, vsbC);

    panelC.add(hsbC, BorderLayout.SOUTH);
    panelC.add(vsbC, BorderLayout.EAST);
    panelC.add(canvasC, BorderLayout.CENTER);

    // With weights .90 and .50, extra width goes 90 percent to the A/B side of the outer pane and
    // is split evenly between A and B.
    splitPane1.setResizeWeight(.90);
    splitPane2.setResizeWeight(.50);

    // restore drawing panel
    splitPane1.setLeftComponent(splitPane2);
    splitPane1.setRightComponent(panelC);

    // restore horizontal panels
    splitPane2.setLeftComponent(panelA);
    splitPane2.setRightComponent(panelB);

    splitPane1.setVisible(true);
    splitPane2.setVisible(true);

    block    = false;
    unified  = false;
    detached = false;
    searchOutput = false;

    gridLines   = true;
  }

  public DrawingCanvas getActive()    { return(activeCanvas); }
  public JViewer getOverLord()        { return(overlord); }
  public DrawingCanvas getCanvasA()   { return(canvasA);}
  public DrawingCanvas getCanvasB()   { return(canvasB);}
  public DrawingCanvas getCanvasC()   { return(canvasC);}
  public int getSortModel()           { return(sortModel);}
  public JSplitPane getSplitPane1()   { return(splitPane1); }
  public JSplitPane getSplitPane2()   { return(splitPane2); }
  /**
   * The outer split pane, not this panel, is the component to embed; the constructor never adds it
   * to this panel.
   */
  public JComponent getWidget()       { return(splitPane1); }
  
  /**
   * Shifts the horizontal (time) position by one step. In doubleHeight with both set, it changes
   * the active canvas's child shift instead of a scroll bar, with canvasState choosing child B
   * over child A; otherwise it steps the active pane's horizontal bar, clamped to 0..getMax() of
   * that canvas. Outside doubleHeight, canvasState also steps the other pane's bar in the same
   * direction.
   */
  public void horizontalMovement(boolean up, boolean page, boolean canvasState, boolean both)
  {
    int ix;
    int adj = 1;
    int delta;

    // Example of the clamp: hsbA at 0 moving up stays at 0, and at getMax() moving down stays at
    // getMax().
    if(doubleHeight)
    {
      if(both)
      {
        if(canvasState)
        {
          // shift child B
          if(up) { activeCanvas.adjustBshift(-1); }
          else   { activeCanvas.adjustBshift(1); }
        }
        else
        {
          //shift child A
          if(up) { activeCanvas.adjustAshift(-1); }
          else   { activeCanvas.adjustAshift(1); }
        }
        activeCanvas.validation();

      } 
      else if(activeCanvas == canvasA)
      {
        // Any active canvas other than A steps hsbB.
        ix = hsbA.getValue();
        delta = canvasA.getMax();
        if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
        else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
        hsbA.setValue(ix);
      }
      else
      {
        ix = hsbB.getValue();
        delta = canvasB.getMax();
        if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
        else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
        hsbB.setValue(ix);
      }
    }
    else
    {
      if(activeCanvas == canvasA)
      {
        ix = hsbA.getValue();
        delta = canvasA.getMax();
        if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
        else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
        hsbA.setValue(ix);

        if(canvasState)
        {
          ix = hsbB.getValue();
          delta = canvasB.getMax();
          if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
          else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
          hsbB.setValue(ix);
        }
      }
      else
      {
        ix = hsbB.getValue();
        delta = canvasB.getMax();
        if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
        else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
        hsbB.setValue(ix);

        if(canvasState)
        {
          ix = hsbA.getValue();
          delta = canvasA.getMax();
          if(up) { if(ix - adj < 0) ix = 0; else ix = ix - adj; }
          else   { if(ix + adj > delta) ix = delta; else ix = ix + adj; }
          hsbA.setValue(ix);
        }
      }
    }

    // Repaint and status refresh run after every branch, so the status bar shows the new time.
    redisplay();
    statusLocation();
  }
  
  public boolean isBlock()              { return(block); }
  public boolean isDetached()           { return(detached); }
  public boolean isDoubleHeight()       { return(doubleHeight); }
  public boolean isSpeculative()        { return(showSpeculative); }
  public boolean isUnified()            { return(unified); }

  public void makeMenu()                { canvasA.setupMenu(); }

  /**
   * Recomputes the desired-view flags from the mode flags and applies only the vertical scroll-bar
   * visibility; pane placement is left to the transition methods. Example: unified and not
   * detached gives doubleHeight true, paneB false, paneC true, gridLines false, with vsbA hidden
   * and vsbC shown.
   */
  public void matrixUpdate()
  {
    doubleHeight = block || unified;
    sbA      = detached;

    paneB     = !single && !unified;
    sbB       = !single && !unified && detached;
    paneC     = !detached;
    sbC       = !detached;
    gridLines = !unified;

    vsbA.setVisible(sbA);
    // vsbB exists only outside single mode.
    if(!single) vsbB.setVisible(sbB);
    vsbC.setVisible(sbC);
  }
  
  /**
   * Applies the font step to each canvas currently in the layout: A always, B outside single mode,
   * C unless detached.
   */
  public void modifyFont(int stepsize)
  { 
    // modify font
    canvasA.newFont(stepsize);
    if(!single) { canvasB.newFont(stepsize); }
    if(!detached) { canvasC.newFont(stepsize); }
  }
  
  /**
   * Repaints with the same checks as modifyFont, since B is never built in single mode and C is
   * removed from the split pane when detached.
   */
  public void redisplay() 
  { 
    canvasA.repaint();
    
    if(!single) { canvasB.repaint(); }

    if(!detached) { canvasC.repaint(); }
  }

  /**
   * Records the target canvas; override additionally lets that canvas react through switchActive.
   */
  public void setActive(DrawingCanvas dc, boolean override)
  {
    activeCanvas = dc;
    if(override)
      activeCanvas.switchActive();
  }

  public void setSortModel(int model)
  {
    sortModel = model;
    canvasA.setSortModel(model);
  }
  
  /**
   * Removes, in place, every op whose type code has its mask bit cleared in filter; a set bit
   * keeps that type. Bit 0x1 covers NOP ops and type 9, bit 0x8 covers types 0 and 1 when not NOP,
   * bit 0x1000 covers branch ops, and the other bits map one bit to one type code. An op goes if
   * any cleared bit matches, so a branch op survives only if both its type bit and 0x1000 are set.
   * Type codes not named here are kept unless they are NOP or branch ops.
   */
  public void makeFilterList(long filter, List<Ops> opList)
  {
    for(int ii=0; ii < opList.size(); ii++)
    {
      Ops op = opList.get(ii);
      int tt = op.getPpc().getType();

      // A NOP of type 0 or 1 is governed by bit 0x1 alone: the isNop test keeps bit 0x8 from
      // removing it.
      if((((filter & 0x1) == 0) && (op.getPpc().isNop() || (tt == 9))) ||
         (((filter & 0x2) == 0) && (tt == 7)) ||
         (((filter & 0x4) == 0) && (tt == 11)) ||
         (((filter & 0x8) == 0) && ((tt == 0) || (tt == 1)) && !op.getPpc().isNop()) ||
         (((filter & 0x10) == 0) && (tt == 2)) ||
         (((filter & 0x20) == 0) && (tt == 3)) ||
         (((filter & 0x40) == 0) && (tt == 4)) ||
         (((filter & 0x80) == 0) && (tt == 5)) ||
         (((filter & 0x100) == 0) && (tt == 6)) ||
         (((filter & 0x200) == 0) && (tt == 8)) ||
         (((filter & 0x400) == 0) && (tt == 10)) ||
         (((filter & 0x800) == 0) && (tt == 12)) ||
         (((filter & 0x1000) == 0) && op.getPpc().isBranch()))
       {
         // Removing at ii shifts the next op into ii, so ii-- makes the loop test it. Example:
         // with [x, y] and x removed, y moves to index 0 and is checked next instead of being
         // skipped.
         opList.remove(ii);
         ii--;
       }
    }
  }

  /**
   * Removes ops in place by slice: bits 0x1 to 0x8 drop ex slices 0 to 3, bits 0x10 to 0x80 drop
   * ls slices 0 to 3, and other slice values are never removed. Outside hold and single mode the
   * slices are read from the op's linked op, but the op at that index is the one removed.
   */
  public void makeEventFilterList(long filter, List<Ops> opList, boolean hold)
  {
    for(int ii=0; ii  < opList.size(); ii++)
    {
      Ops ev;
      if(hold || single) ev = opList.get(ii);
      else ev = opList.get(ii).getLink();

      int ex = ev.getExSlice();
      int ls = ev.getLsSlice();

      if((((filter & 0x1) == 0) && (ex == 0)) ||
         (((filter & 0x2) == 0) && (ex == 1)) ||
         (((filter & 0x4) == 0) && (ex == 2)) ||
         (((filter & 0x8) == 0) && (ex == 3)) ||
         (((filter & 0x10) == 0) && (ls == 0)) ||
         (((filter & 0x20) == 0) && (ls == 1)) ||
         (((filter & 0x40) == 0) && (ls == 2)) ||
         (((filter & 0x80) == 0) && (ls == 3)))
      {
        opList.remove(ii);
        ii--;
      }
    }
  }
  
  /**
   * Rebuilds the op lists with both the slice mask and the type mask. With the detached view and B
   * active, only B gets the new list; otherwise A and C get it as their list and B receives it as
   * its other list. In the other views B, when present, gets the same list and has its other list
   * cleared.
   */
  public void setFilter(long filter, long blockFilter, boolean nopFilter, boolean hold)
  {     
    if(detached)
    {
      if(activeCanvas == canvasB)
      {
        // The op at the current vertical base is looked up before the list is replaced.
        int hbits = canvasB.getVbase();
        canvasB.getOpListIndex(hbits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);


        makeEventFilterList(blockFilter, opList, hold);
        makeFilterList(filter, opList);
        // Sized from the unfiltered maximum rather than opList.size(), and shared by every canvas
        // given this list.
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasB.setOpList(opList, reIndexArray);
        canvasB.sortList();

        redisplay();
      }
      else
      {
        int abits = canvasA.getVbase();
        canvasA.getOpListIndex(abits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);

        makeEventFilterList(blockFilter, opList, hold);
        makeFilterList(filter, opList);
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasA.setOpList(opList, reIndexArray);
        // B keeps its own list; this one reaches B only as its other list.
        canvasB.setOtherOpList(opList, reIndexArray);
        canvasC.setOpList(opList, reIndexArray);
        canvasA.sortList();
        canvasB.sortList();
        canvasC.sortList();
      }
      redisplay();
    }
    else
    {
      int abits = canvasA.getVbase();
      // doubleHeight positions count two per op, so halving maps back to an op index; e.g. base 10
      // names op 5.
      if(doubleHeight) canvasA.getOpListIndex(abits >> 1);
      else canvasA.getOpListIndex(abits);

      List<Ops> opList = overlord.getData().getOpListCopy(true, false);


      makeEventFilterList(blockFilter, opList, hold);
      makeFilterList(filter, opList);

      int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
      canvasA.setOpList(opList, reIndexArray);
    
      if(!overlord.getSingle())
      {
        canvasB.setOpList(opList, reIndexArray);
        canvasB.setOtherOpList(null, null);
      }    
      canvasC.setOpList(opList, reIndexArray);
      
      redisplay();
    }
  }

  /**
   * Same flow as setFilter but applies only the slice mask. In non-detached views it sorts A and B
   * only when B exists, and always sorts C.
   */
  public void setEventType(long blockFilter, boolean nopFilter, boolean hold)
  {
    if(detached)
    {
      if(activeCanvas == canvasB)
      {
        int hbits = canvasB.getVbase();
        canvasB.getOpListIndex(hbits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);


        makeEventFilterList(blockFilter, opList, hold);
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasB.setOpList(opList, reIndexArray);
        canvasB.sortList();
        redisplay();
      }
      else
      {
        int abits = canvasA.getVbase();
        canvasA.getOpListIndex(abits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);

        makeEventFilterList(blockFilter, opList, hold);
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasA.setOpList(opList, reIndexArray);
        canvasB.setOtherOpList(opList, reIndexArray);
        canvasC.setOpList(opList, reIndexArray);
        canvasA.sortList();
        canvasB.sortList();
        canvasC.sortList();
      }
      redisplay();
    }
    else
    {
      int abits = canvasA.getVbase();
      if(doubleHeight) canvasA.getOpListIndex(abits >> 1);
      else canvasA.getOpListIndex(abits);

      List<Ops> opList = overlord.getData().getOpListCopy(true, false);


      makeEventFilterList(blockFilter, opList, hold);
      int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
      canvasA.setOpList(opList, reIndexArray);
      if(!overlord.getSingle())
      {
        canvasB.setOpList(opList, reIndexArray);
        canvasB.setOtherOpList(null, null);
        canvasA.sortList();
        canvasB.sortList();
      }    
      canvasC.setOpList(opList, reIndexArray);
      canvasC.sortList();
      
      redisplay();
    }
  }
  
  /**
   * Same flow as setFilter but applies only the type mask, and re-sorts no canvas.
   */
  public void setIopType(long filter, boolean nopFilter)
  {     
    if(detached)
    {
      if(activeCanvas == canvasB)
      {
        int hbits = canvasB.getVbase();
        canvasB.getOpListIndex(hbits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);

        makeFilterList(filter, opList);
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasB.setOpList(opList, reIndexArray);
        redisplay();
      }
      else
      {
        int abits = canvasA.getVbase();
        canvasA.getOpListIndex(abits);
        List<Ops> opList = overlord.getData().getOpListCopy(true, false);

        makeFilterList(filter, opList);
        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
        canvasA.setOpList(opList, reIndexArray);
        canvasB.setOtherOpList(opList, reIndexArray);
        canvasC.setOpList(opList, reIndexArray);
      }
      redisplay();
    }
    else
    {
      int abits = canvasA.getVbase();
      if(doubleHeight) canvasA.getOpListIndex(abits >> 1);
      else canvasA.getOpListIndex(abits);

      List<Ops> opList = overlord.getData().getOpListCopy(true, false);

      makeFilterList(filter, opList);

      int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(true,false)];
      canvasA.setOpList(opList, reIndexArray);
      if(!overlord.getSingle())
      {
        canvasB.setOpList(opList, reIndexArray);
        canvasB.setOtherOpList(null, null);
      }    
      canvasC.setOpList(opList, reIndexArray);
      redisplay();
    }
  }
  
  /**
   * Refetches lists only when the NOP flag changes, passing showNop to both getOpListCopy and
   * getMaxOpListSize. The type mask is applied only when nopFilter is true, so turning the flag
   * off installs the list without the type mask.
   */
  public void setNop(int filter, boolean nopFilter)
  {     
    if(showNop != nopFilter)
    {
      showNop = nopFilter;
      if(detached)
      {
        if(activeCanvas == canvasB)
        {
          int hbits = canvasB.getVbase();
          canvasB.getOpListIndex(hbits);
          List<Ops> opList = overlord.getData().getOpListCopy(false, showNop);
          if(nopFilter) makeFilterList(filter, opList);
          int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(false, showNop)];
          canvasB.setOpList(opList, reIndexArray);
          redisplay();
        }
        else
        {
          int abits = canvasA.getVbase();
          canvasA.getOpListIndex(abits);
          List<Ops> opList = overlord.getData().getOpListCopy(false, showNop);

          if(nopFilter) makeFilterList(filter, opList);
          int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(false, showNop)];
          canvasA.setOpList(opList, reIndexArray);
          canvasB.setOtherOpList(opList, reIndexArray);
          canvasC.setOpList(opList, reIndexArray);
        }
        redisplay();
      }
      else
      {
        int abits = canvasA.getVbase();
        if(doubleHeight) canvasA.getOpListIndex(abits >> 1);
        else canvasA.getOpListIndex(abits);

        List<Ops> opList = overlord.getData().getOpListCopy(false, showNop);
        if(nopFilter) makeFilterList(filter, opList);

        int[] reIndexArray = new int[overlord.getData().getMaxOpListSize(false, showNop)];
        canvasA.setOpList(opList, reIndexArray);
        if(!overlord.getSingle())
        {
          canvasB.setOpList(opList, reIndexArray);
          canvasB.setOtherOpList(null, null);
        }    
        canvasC.setOpList(opList, reIndexArray);
        redisplay();
      }
    }
  }

  /**
   * Swaps lists when the speculative flag changes while keeping the view on the op that was at the
   * current vertical base. opHold is captured before the swap; afterwards the relevant vertical
   * bar's maximum becomes the new list size and its value moves to that op's position, from
   * getSpecBoundOpNum when speculative and getBoundOpNum otherwise.
   */
  public void setSpeculative(boolean tval)
  {   
    if(showSpeculative != tval)
    {
      showSpeculative = tval;
      if(detached)
      {
        if(activeCanvas == canvasB)
        {
          int hbits = canvasB.getVbase();
          Ops opHold = canvasB.getOpListIndex(hbits);
          List<Ops> opList = overlord.getData().getOpListCopy(false, showSpeculative);

          int olSize = overlord.getData().getMaxOpListSize(false, showSpeculative);
          int[] reIndexArray = new int[olSize];
          canvasB.setOpList(opList, reIndexArray);
          canvasB.sortList();

          // Maximum is set before value because a JScrollBar clamps its value to the current
          // range.
          vsbB.setMaximum(olSize);
          if(showSpeculative) vsbB.setValue(opHold.getSpecBoundOpNum());         
          else vsbB.setValue(opHold.getBoundOpNum());         
        }
        else
        {
          int abits = canvasA.getVbase();
          Ops opHold = canvasA.getOpListIndex(abits);
          List<Ops> opList = overlord.getData().getOpListCopy(false, showSpeculative);

          int olSize = overlord.getData().getMaxOpListSize(false, showSpeculative);
          int[] reIndexArray = new int[olSize];
          canvasA.setOpList(opList, reIndexArray);
          canvasB.setOtherOpList(opList, reIndexArray);
          canvasC.setOpList(opList, reIndexArray);
          canvasA.sortList();
          
          // A and C share the list, so both bars get the new range, but only vsbA is repositioned.
          vsbA.setMaximum(olSize);
          vsbC.setMaximum(olSize);
          if(showSpeculative) vsbA.setValue(opHold.getSpecBoundOpNum());         
          else vsbA.setValue(opHold.getBoundOpNum());         
        }
        redisplay();
      }
      else
      {
        /*
        * This is set up so we preserve the current A location 
        * when changing list lengths.
        */

        int abits = canvasA.getVbase();
        Ops opHold;
        if(doubleHeight) opHold = canvasA.getOpListIndex(abits >> 1);
        else opHold = canvasA.getOpListIndex(abits);

        List<Ops> opList = overlord.getData().getOpListCopy(false, showSpeculative);
        int olSize = overlord.getData().getMaxOpListSize(false, showSpeculative);
        int[] reIndexArray = new int[olSize];
        canvasA.setOpList(opList, reIndexArray);
        if(!overlord.getSingle())
        {
          canvasB.setOpList(opList, reIndexArray);
          canvasB.setOtherOpList(null, null);
        }
        
        canvasC.setOpList(opList, reIndexArray);
        canvasA.sortList();

        // Reposition scroll bar values
        vsbA.setMaximum(olSize);
        // vsbB exists only outside single mode.
        if(!overlord.getSingle()) vsbB.setMaximum(olSize);
        vsbC.setMaximum(olSize);

        //re-center around opHold
        if(doubleHeight)
        {
          if(showSpeculative) vsbC.setValue(opHold.getSpecBoundOpNum() << 1);         
          else vsbC.setValue(opHold.getBoundOpNum() << 1);         
        }
        else
        {
          if(showSpeculative) vsbC.setValue(opHold.getSpecBoundOpNum());         
          else vsbC.setValue(opHold.getBoundOpNum());         
        }
        
        redisplay();
      }
    }
  }
  
  public boolean showPaneB()    { return(paneB); } 
  public boolean showPaneC()    { return(paneC); } 

  /**
   * Builds the status text from each canvas's horizontal base. In doubleHeight each time subtracts
   * the canvas's A or B time shift from its base; unified reports both models from canvas A alone,
   * while block reports a top and bottom time for each canvas. Example: unified with base 100, Ats
   * 0 and Bts 30 shows ModelA 100 and ModelB 70. Nothing happens if the viewer has no status bar.
   */
  public void statusLocation()
  {
    StatusBar sb = overlord.getStatus();
    if(sb != null)
    {
      int hbitsA = canvasA.getHbase();
      String msg;

      if(doubleHeight)
      {
        if(unified)
        { 
          int timeA = hbitsA - canvasA.getAts();
          int timeB = hbitsA - canvasA.getBts();
          msg = String.format("ModelA time: %d         ModelB time: %d", timeA, timeB);
        }
        else
        {
          int hbitsB = canvasB.getHbase();
          int timeAt = hbitsA - canvasA.getAts();
          int timeAb = hbitsA - canvasA.getBts();
          int timeBt = hbitsB - canvasB.getAts();
          int timeBb = hbitsB - canvasB.getBts();

          msg = String.format("ModelAtop time: %d  ModelAbot time: %d", timeAt, timeAb);
          msg +=  String.format("  ::  ModelBtop time: %d  ModelBbot time: %d", timeBt, timeBb);
        }
      }
      else if(single)
      {
        // Outside doubleHeight the raw bases are shown with no shift subtracted.
        msg = String.format("ModelA time: %d", hbitsA);
      }
      else
      {
        int hbitsB = canvasB.getHbase();
        msg = String.format("ModelA time: %d         ModelB time: %d", hbitsA, hbitsB);
      }

      sb.setMessage(msg);
    }
  }

  /**
   * Moves A to the index and op, and B to the same index with the op's linked partner; a null op
   * syncs both canvases with null.
   */
  public void sync(int index, Ops op)
  {
    if(op == null)
    {
      canvasA.syncCanvas(index, null, false);
      if(!overlord.getSingle()) canvasB.syncCanvas(index, null, false);
    }
    else
    {
      canvasA.syncCanvas(index, op, false);
      if(!overlord.getSingle()) canvasB.syncCanvas(index, op.getLink(), false);
    }
    redisplay();
  }

  /**
   * Enters block view from detached, unified or normal view, moving scroll positions into the
   * doubled scale and recomputing each canvas's A/B time shifts. Nothing happens if block view is
   * already on.
   */
  public void transitionBlock()
  {
    int timeLine;

    if(!block)
    {
      block         = true;
      gridLines     = false;

      if(detached)
      {
        detached = false;
        vsbC.setVisible(true);

        // Both vertical values are doubled, and the order leaves timeLine holding the active
        // pane's undoubled value, which then sets vsbC and drives the time shifts. Example: active
        // A at 40 gives vsbA 80, vsbC 80 and shifts computed for 40.
        if(activeCanvas == canvasA)
        {
          timeLine = vsbB.getValue();
          vsbB.setValue(timeLine << 1);
          timeLine = vsbA.getValue();
          vsbA.setValue(timeLine << 1);
        }
        else
        {
          timeLine = vsbA.getValue();
          vsbA.setValue(timeLine << 1);
          timeLine = vsbB.getValue();
          vsbB.setValue(timeLine << 1);
        }
        vsbA.setVisible(false);
        vsbB.setVisible(false);
        splitPane1.setDividerLocation(.90);
        splitPane1.setResizeWeight(.90);
        splitPane1.setOneTouchExpandable(true);
        // Pane C goes back into the outer split pane, since entering the detached view removed it.
        splitPane1.setRightComponent(panelC);
        doubleHeight = true;
        vsbC.setValue(timeLine << 1);
        int ix = canvasA.getHbase();
        hsbB.setValue(ix - canvasA.relTimeShift(timeLine, true, false));

        canvasA.setAts(0);
        canvasA.setBts(canvasA.relTimeShift(timeLine, false, false));
        canvasB.setAts(0);
        canvasB.setBts(canvasA.relTimeShift(timeLine, false, true));
        canvasB.restoreOpList();
        canvasA.menubarMark();
      }
      else if(unified)
      {
        // doubleHeight is already true from unified, so vsbC keeps its doubled range. Canvas A's
        // time shifts become hsbA and hsbB values and are zeroed, then the B shifts are recomputed
        // from half the vsbC value, which is the op index.
        unified = false;
        splitPane2.setDividerLocation(.50);
        splitPane2.setResizeWeight(.50);
        splitPane2.setOneTouchExpandable(true);
        splitPane2.setRightComponent(panelB);

        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        hsbB.setValue(ix - canvasA.getBts());
        canvasA.setBts(0);

        timeLine = vsbC.getValue();
        canvasA.setBts(canvasA.relTimeShift(timeLine >> 1, false, false));
        canvasB.setBts(canvasA.relTimeShift(timeLine >> 1, false, true));
      }
      else
      {
        // Maximum doubles before value so the doubled value is not clamped; e.g. max 500 and value
        // 120 become 1000 and 240, while the shifts use the undoubled 120.
        vsbC.setMaximum(vsbC.getMaximum() << 1);
        timeLine = vsbC.getValue();
        vsbC.setValue(timeLine << 1);
        doubleHeight = true;

        canvasA.setAts(0);
        canvasA.setBts(canvasA.relTimeShift(timeLine, false, false));
        // Canvas B is never built in single mode, so its shifts are skipped.
        if(!single)
        {
          canvasB.setAts(0);
          canvasB.setBts(canvasA.relTimeShift(timeLine, false, true));
        }
      }
      redisplay();
    }
  }

  /**
   * Enters the detached view: pane C leaves the outer split pane, and panes A and B get their own
   * vertical bars set from vsbC. Coming from block or unified view the value is halved; e.g. vsbC
   * 240 puts vsbA and vsbB at 120. Time shifts are folded into the horizontal bar values and
   * zeroed. menubarMark runs even when already detached.
   */
  public void transitionDetached()
  {
    if(!detached)
    {
      detached = true;
      gridLines = true;

      if(block)
      {
        block = false;
        int timeLine = vsbC.getValue();

        vsbA.setVisible(true);
        vsbB.setVisible(true);

        vsbA.setValue(timeLine >> 1);          
        vsbB.setValue(timeLine >> 1);         

        vsbC.setVisible(false);
        splitPane1.setDividerLocation(1.0);
        splitPane1.setResizeWeight(1.0);
        splitPane1.setOneTouchExpandable(false);
        splitPane1.remove(panelC);
        doubleHeight = false;
        // C's tooltip is hidden because its canvas leaves the layout.
        canvasC.getToolTip().setVisible(false);

        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        canvasA.setBts(0);
        ix = canvasB.getHbase();
        hsbB.setValue(ix - canvasB.getAts());
        canvasB.setAts(0);
        canvasB.setBts(0);
        canvasB.restoreOpList();
      }
      else if(unified)
      {
        unified = false;
        gridLines = true;
        int timeLine = vsbC.getValue();

        vsbA.setVisible(true);
        vsbB.setVisible(true);
        vsbA.setValue(timeLine >> 1);          
        vsbB.setValue(timeLine >> 1);         

        vsbC.setVisible(false);
        splitPane2.setDividerLocation(.50);
        splitPane2.setResizeWeight(.50);
        splitPane2.setOneTouchExpandable(true);
        splitPane2.setRightComponent(panelB);

        splitPane1.setDividerLocation(1.0);
        splitPane1.setResizeWeight(1.0);
        splitPane1.setOneTouchExpandable(false);
        splitPane1.remove(panelC);
        doubleHeight = false;
        canvasC.getToolTip().setVisible(false);
        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        // In unified view canvas A carried B's shift, so hsbB is taken from canvas A's Bts.
        hsbB.setValue(ix - canvasA.getBts());
        canvasA.setBts(0);
      }
      else
      {
        int timeLine = vsbC.getValue();

        vsbA.setVisible(true);
        vsbB.setVisible(true);
        vsbA.setValue(timeLine);          
        vsbB.setValue(timeLine);         
        vsbC.setVisible(false);
        splitPane1.setDividerLocation(1.0);
        splitPane1.setResizeWeight(1.0);
        splitPane1.setOneTouchExpandable(false); 
        splitPane1.remove(panelC);
        canvasC.getToolTip().setVisible(false);    
      }
      // B re-syncs its other list after any mode change into the detached view.
      canvasB.syncOtherOpList();
      redisplay();
    }
    canvasA.menubarMark();
  }

  /**
   * Returns to normal view from block, detached or unified view, undoing the doubled scale where
   * it was used and restoring pane B or C. Nothing happens if already in normal view.
   */
  public void transitionNormal()
  {
    int timeLine;

    if(block || detached || unified)
    {
      gridLines = true;

      if(block)
      {
        block = false;
        timeLine = vsbC.getValue();
        // Value is halved before the maximum so it fits the smaller range. Example: value 900 of
        // 1000 becomes 450 of 500; halving the maximum first would clamp the value to 500 and
        // leave 250.
        vsbC.setValue(timeLine >> 1);
        vsbC.setMaximum(vsbC.getMaximum() >> 1);
        doubleHeight = false;
        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        canvasA.setBts(0);
        if(!single)
        {
          canvasB.restoreOpList();
          ix = canvasB.getHbase();
          hsbB.setValue(ix - canvasB.getAts());
          canvasB.setAts(0);
          canvasB.setBts(0);
          canvasB.restoreOpList();
        }
      }
      else if(detached)
      {
        // Normal view is not doubled, so vsbC takes the active pane's value unchanged; hsbB is
        // then set from canvas A's relative time shift at vsbA's value.
        detached = false;
        vsbC.setVisible(true);
        if( activeCanvas == canvasA) timeLine = vsbA.getValue();
        else timeLine = vsbB.getValue();
        vsbA.setVisible(false);
        vsbB.setVisible(false);
        vsbC.setValue(timeLine);          
        splitPane1.setDividerLocation(.90);
        splitPane1.setResizeWeight(.90);
        splitPane1.setOneTouchExpandable(true);
        splitPane1.setRightComponent(panelC);
        int maxRange = canvasC.getMax() - canvasC.getMin();
        timeLine = vsbA.getValue();

        int ix = canvasA.getHbase();
        hsbB.setValue(ix - canvasA.relTimeShift(timeLine, true, false));
        canvasB.restoreOpList();
        canvasA.menubarMark();
      }
      else
      {
        unified = false;
        gridLines = true;
        splitPane2.setDividerLocation(.50);
        splitPane2.setResizeWeight(.50);
        splitPane2.setOneTouchExpandable(true);
        splitPane2.setRightComponent(panelB);

        // Same halving order as the block branch, for the same clamping reason.
        vsbC.setValue(vsbC.getValue() >> 1);
        vsbC.setMaximum(vsbC.getMaximum() >> 1);
        doubleHeight = false;


        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        hsbB.setValue(ix - canvasA.getBts());
        canvasA.setBts(0);
      }
      redisplay();
    }
  }

  /**
   * Merges A and B into one doubled view on canvas A: pane B leaves the inner split pane, canvas A
   * becomes active, and the A-to-B time difference is stored as canvas A's B shift.
   */
  public void transitionUnified()
  {
    int timeLine;

    if(!unified)
    {
      activeCanvas = canvasA;
      unified = true;
      gridLines = false;

      if(block)
      {
        block = false;
        splitPane2.setDividerLocation(1.0);
        splitPane2.setResizeWeight(1.0);
        splitPane2.setOneTouchExpandable(false);
        splitPane2.remove(panelB);
        canvasB.getToolTip().setVisible(false);
        int ix = canvasA.getHbase();
        hsbA.setValue(ix - canvasA.getAts());
        canvasA.setAts(0);
        // Example: A base 100 with Ats 10 sets hsbA to 90; B base 80 with Ats 0 gives Bts = 100 -
        // 80 = 20.
        ix = ix - (canvasB.getHbase() - canvasB.getAts());                // time Delta A to B 
        canvasA.setBts(ix);
        canvasB.restoreOpList();
      }
      else if(detached)
      {

        detached = false;
        gridLines = false;

        vsbC.setVisible(true);
        // vsbA's value is used whichever pane was active, doubled for vsbC.
        timeLine = vsbA.getValue();
        vsbA.setVisible(false);
        vsbB.setVisible(false);
        vsbC.setValue(timeLine << 1);

        splitPane2.setDividerLocation(1.0);
        splitPane2.setResizeWeight(1.0);
        splitPane2.setOneTouchExpandable(false); 
        splitPane2.remove(panelB);

        splitPane1.setDividerLocation(.90);
        splitPane1.setResizeWeight(.90);
        splitPane1.setOneTouchExpandable(true); 
        splitPane1.setRightComponent(panelC);
        doubleHeight = true;

        canvasB.getToolTip().setVisible(false);

        canvasA.getHbase();
        canvasA.setAts(0);
        canvasA.setBts(canvasA.relTimeShift(timeLine, true, false));
        canvasA.menubarMark();
      }
      else
      {
        gridLines = false;

        // Maximum doubles before value so the doubled value is not clamped; Bts is then the
        // horizontal base gap between A and B.
        vsbC.setMaximum(vsbC.getMaximum() << 1);
        vsbC.setValue(vsbC.getValue() << 1);

        splitPane2.setDividerLocation(1.0);
        splitPane2.setResizeWeight(1.0);
        splitPane2.setOneTouchExpandable(false);
        splitPane2.remove(panelB);
        doubleHeight = true;

        canvasB.getToolTip().setVisible(false);
        canvasA.setAts(0);
        canvasA.setBts(canvasA.getHbase() - canvasB.getHbase());
      }

      redisplay();
    }
  }
  
  /**
   * Getters for the flags matrixUpdate derives; useDoubleHeight returns the same field as
   * isDoubleHeight.
   */
  public boolean useDoubleHeight()  { return(doubleHeight); }
  public boolean useGridLines()     { return(gridLines); }
  public boolean useSBa()           { return(sbA); }
  public boolean useSBb()           { return(sbB); }
  public boolean useSBc()           { return(sbC); }

  /**
   * Moves the vertical position by one row or, with page, by the target canvas's page size,
   * clamped to 0..the bar's maximum. canvasState realigns the canvas to the new position before
   * the bar value is set. In the detached view, both also moves the other pane's bar by that
   * pane's own step.
   */
  public void verticalMovement(boolean up, boolean page, boolean canvasState, boolean both)
  {
    int ix;
    int adj;
    int delta;
    overlord.getData().getMaxOpListSize(false, showSpeculative);

    // Unified and block use vsbC's doubled scale: from an even value each step moves two, from an
    // odd value one, which lands it back on even. Unified aligns canvas A at ix >> 1, the op
    // index, while block passes the doubled ix as is.
    if(unified)
    {
      ix = vsbC.getValue();
      delta = vsbC.getMaximum();

      adj = 1; if(page) adj = canvasC.getVpage();
      if(up)
      {
        if(ix % 2 == 0)
        {
          // Example: ix 6, paging up with page size 5 gives 6 - 10 = -4, clamped to 0; ix 7 with a
          // single step up gives 6.
          if(ix - (2 * adj) < 0) ix = 0; else ix = ix - (2 * adj);
        }
        else 
        {
          if(ix - adj < 0) ix = 0; else ix = ix - adj;
        }
      }
      else 
      { 
        if(ix % 2 == 0)
        {
          if(ix + (2 * adj) > delta) ix = delta; else ix = ix + (2 * adj);
        }
        else
        {
          if(ix + adj > delta) ix = delta; else ix = ix + adj;
        }
      }
      
      // set canvasA based on Unified slider position
      if(canvasState)
        canvasA.alignXY(-1, ix >> 1, true, false, true, false);

      vsbC.setValue(ix);
    }
    else if(block)
    {
      ix = vsbC.getValue();
      delta = vsbC.getMaximum();

      adj = 1; if(page) adj = canvasC.getVpage();
      if(up)
      {
        if(ix % 2 == 0)
        {
          if(ix - (2 * adj) < 0) ix = 0; else ix = ix - (2 * adj);
        }
        else 
        {
          if(ix - adj < 0) ix = 0; else ix = ix - adj;
        }
      }
      else 
      { 
        if(ix % 2 == 0)
        {
          if(ix + (2 * adj) > delta) ix = delta; else ix = ix + (2 * adj);
        }
        else
        {
          if(ix + adj > delta) ix = delta; else ix = ix + adj;
        }
      }
      
      // set canvasA based on vsbC slider position
      if(canvasState)
        canvasA.alignXY(-1, ix, true, false, true, false);

      vsbC.setValue(ix);
    }
    else if(detached)
    {
      // Each detached pane scrolls its own bar and uses its own canvas's page size.
      if(activeCanvas == canvasA)
      {
        ix = vsbA.getValue();
        delta = vsbA.getMaximum();

        adj = 1; if(page) adj = canvasA.getVpage();
        if(up)
        {
          if(ix - adj < 0) ix = 0; else ix = ix - adj;
        }
        else 
        { 
          if(ix + adj > delta) ix = delta; else ix = ix + adj;
        }
        if(canvasState)
          canvasA.alignXY(-1, ix, true, false, true, false);
        vsbA.setValue(ix);
        
        // need to sync vsbB if both was specified
        if(both)
        {
          ix = vsbB.getValue();
          delta = vsbB.getMaximum();

          adj = 1; if(page) adj = canvasB.getVpage();
          if(up)
          {
            if(ix - adj < 0) ix = 0; else ix = ix - adj;
          }
          else 
          { 
            if(ix + adj > delta) ix = delta; else ix = ix + adj;
          }
          if(canvasState)
            canvasB.alignXY(-1, ix, true, false, true, false);
          vsbB.setValue(ix);
        }
      }
      else
      {
        ix = vsbB.getValue();
        delta = vsbB.getMaximum();

        adj = 1; if(page) adj = canvasB.getVpage();
        if(up)
        {
          if(ix - adj < 0) ix = 0; else ix = ix - adj;
        }
        else 
        { 
          if(ix + adj > delta) ix = delta; else ix = ix + adj;
        }
        if(canvasState)
          canvasB.alignXY(-1, ix, true, false, true, false);
        vsbB.setValue(ix);
        
        // need to sync vsbA if both was specified
        if(both)
        {
          ix = vsbA.getValue();
          delta = vsbA.getMaximum();
  
          adj = 1; if(page) adj = canvasA.getVpage();
          if(up)
          {
            if(ix - adj < 0) ix = 0; else ix = ix - adj;
          }
          else 
          { 
            if(ix + adj > delta) ix = delta; else ix = ix + adj;
          }
          if(canvasState)
            canvasA.alignXY(-1, ix, true, false, true, false);
          vsbA.setValue(ix);
        }
      }
    }
    else
    {
      // Normal view uses single steps on vsbC with no parity handling.
      ix = vsbC.getValue();
      delta = vsbC.getMaximum();

      adj = 1; if(page) adj = canvasC.getVpage();
      if(up)
      {
        if(ix - adj < 0) ix = 0; else ix = ix - adj;
      }
      else 
      { 
        if(ix + adj > delta) ix = delta; else ix = ix + adj;
      }
      
      // set canvasA based on vsbC slider position & canvasState parity
      if(canvasState)
        canvasA.alignXY(-1, ix, true, false, true, false);

      vsbC.setValue(ix);
    }

    // Repaint and status refresh follow every branch.
    redisplay();
    statusLocation();
  }
}
