/*
 * This is the main Swing window of an events comparison tool. The constructor has a Sync load and
 * synchronise one or two models, then builds a tabbed pane whose tab positions are fixed: 0
 * scroll, 1 completes, 2 delta, 3 events summary, 4 basic block, 5 block order, 6 graph, 7 time, 8
 * resource. Only the scroll view is built at first. Each switchTo method builds its view the first
 * time it is called, puts it into its tab slot and swaps in that view's own menu bar. syncViews
 * forwards a marked op from the active view to every other view that has been built so far.
 */
package gui;

import data.UnifiedData;

import events.Model;
import events.Ops;

import belviVia.Sync;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.Timer;

public class JViewer extends JFrame {

	/**
	 * Shown in the title with %04d, so 74 appears as "0074".
	 */
	private int Release = 74;

	private String title;
	private int markedSel;
	private Sync sync;
	private UnifiedData data;
	/**
	 * Copied from sync once; main sets single mode when only one file argument is given.
	 */
	private boolean single;
	
	private Dimension screenSize;
	private Font font, labelFont, bigFont, tinyFont;

	private ScrollView scrollview;
	private CompletesView completesview =  null;
	private TabbedPane tabbedpane;
	private DeltaView deltaview = null;
	private EventsSummaryView eventsumview = null;
	private BlockView blockview = null;
	private BBOrderView bborderview = null;
	private GraphView graphview = null;
	private TimeView timeview = null;
	private ResourceView resourceview = null;
	private StatusBar status = null;

	//  Formatting parametes for titlebar
	private Timer titleTimer;
	/**
	 * This is the repeat interval of the title timer in milliseconds, so 15000 means 15 seconds.
	 */
	private int titleDelay = 15000;

	private JMenuBar menuBar;
	private JMenuItem exitMenuItem;
	private Action exitAction;

	private Model modelA;
	private Model modelB;

	/**
	 * These names match threadColor by position, and getColorArray relies on it, so both arrays
	 * must keep the same order and length (nine entries).
	 */
	private static String[] ColorArray = {
			"blue", "red", "green", "orange", "cyan", "pink", "magenta",
			"yellow", "black"
	};
	private static Color[] threadColor = {
			Color.blue, Color.red, Color.green, new Color(255,140,  0), 
			Color.cyan, Color.pink, Color.magenta, new Color(255,215,  0), 
			Color.black
	};
	
	/**
	 * These colors follow the same order as threadColor, each with alpha 64 of 255, so they are
	 * about one quarter opaque for overlays.
	 */
	private static Color[] othreadColor = {
			new Color(  0,  0,255, 64), new Color(255,  0,  0, 64), 
			new Color(  0,128,  0, 64),	new Color(255,165,  0, 64),
			new Color(135,206,250, 64), new Color(255,203,203, 64), 
			new Color(255,  0,255, 64), new Color(255,255,  0, 64),
			new Color(  0,  0,  0, 64)
	};
	
	private Color o_lightGray = new Color(211,211,211, 64);
	private Color o_darkGray = new Color(169,169,169, 64);
	
	JViewer(Sync s, UnifiedData u) {
		sync = s;
		data = u;
		single = sync.getSingle();
		modelA = sync.getModelA();
		modelB = sync.getModelB();

		// The data is handed to sync and performSync runs before any view is created in this
		// constructor.
		sync.setData(u);
		sync.performSync();

		markedSel = 0;

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		title = String.format("Events Comparison Tool (Release %04d)", Release);
		setSize(1100, 800);
		Container pane = getContentPane();

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		tinyFont = new Font("Monospaced", Font.BOLD, 10);
		font = new Font("Monospaced", Font.BOLD, 14);
		labelFont = new Font("Monospaced", Font.BOLD, 18);
		bigFont = new Font("Monospaced", Font.BOLD, 24);

		menuBar = new JMenuBar();

		// This only creates the exit item; it stays off the menu bar until addExitMenu is called.
		setupActionTable();
		setJMenuBar(menuBar);

		scrollview = new ScrollView(this);
		tabbedpane = new TabbedPane(this);
		tabbedpane.setFocusable(false);
		status = new StatusBar(this, "");

		pane.add(tabbedpane, BorderLayout.CENTER);
		// The order of these addTab calls fixes the indices used by setEnabledAt and
		// setComponentAt everywhere else; null tabs are filled later by the switchTo methods.
		tabbedpane.addTab("Scroll View", scrollview.getWidget());
		tabbedpane.addTab("Completes View", null);
		tabbedpane.addTab("Delta View", null);
		tabbedpane.addTab("Events Summary View", null);
		tabbedpane.addTab("Basic Block View", null);
		tabbedpane.addTab("Block Order View", null);
		// The block order tab stays disabled until enableDevelopment runs.
		tabbedpane.setEnabledAt(5, false);
		tabbedpane.addTab("Graph View", null);
		tabbedpane.addTab("Time View", null);
		tabbedpane.addTab("Resource View", null);
		// The resource tab is disabled when no loaded model has resources enabled. In single mode
		// only model A is checked; otherwise the tab stays enabled if either model has resources,
		// e.g. A enabled and B not.
		if ((single == true) && (modelA.isResourceEnabled() == false)) {
			tabbedpane.setEnabledAt(8, false);
		}
		else if ((modelA.isResourceEnabled() == false)
				&& (modelB.isResourceEnabled() == false))
			tabbedpane.setEnabledAt(8, false);
		pane.add(status, BorderLayout.SOUTH);
	}

	public void addExitMenu() {
		menuBar.add(exitMenuItem);
	}
	
	/**
	 * This turns on tab 8 even when the constructor disabled it for lack of resources.
	 */
	public void enableDevelopment() {
		tabbedpane.setEnabledAt(4, true);
		tabbedpane.setEnabledAt(5, true);
		tabbedpane.setEnabledAt(6, true);
		tabbedpane.setEnabledAt(8, true);
	}

	public Font getBigFont() {
		return bigFont;
	}

	/**
	 * tn must be 0..8, otherwise the array access throws.
	 */
	public Color getColor(int tn) {
		return threadColor[tn];
	}

	/**
	 * The match is exact and case-sensitive ("Blue" finds nothing), and an unknown name returns
	 * null. A null colorName throws, because compareTo is called on it.
	 */
	public Color getColorArray(String colorName) {
		Color color = null;
		for (int i = 0; i < ColorArray.length; i++) {
			if ((colorName.compareTo(ColorArray[i]) == 0)) {
				color = threadColor[i];
				break;
			}
		}

		return color;
	}

	public String getColorName(int i) {
		return ColorArray[i];
	}

	public Rectangle getCurrentTabBound() {
		int sel = tabbedpane.getSelectedIndex();
		Rectangle rec = tabbedpane.getBoundsAt(sel);
		return rec;
	}

	public UnifiedData getData() {
		return data;
	}

	public DeltaView getDeltaView() {
		return deltaview;
	}

	public EventsSummaryView getEventsSummaryView() {
		return eventsumview;
	}

	/**
	 * This overrides Component.getFont to hand out the 14-point monospaced bold font.
	 */
	public Font getFont() {
		return font;
	}

	public JMenuBar getGlobalMenuBar() {
		return menuBar;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public int getMarkedSel() {
		return markedSel;
	}

	public Model getModelA() {
		return modelA;
	}

	public Model getModelB() {
		return modelB;
	}

	public Color getOcolor(int tn) {
		return othreadColor[tn];
	}

	public Color getOdarkGray() {
		return o_darkGray;
	}

	public Color getOlightGray() {
		return o_lightGray;
	}

	public int getRelease() {
		return Release;
	}

	public Dimension getScreenSize() {
		return screenSize;
	}

	public ScrollView getScrollView() {
		return scrollview;
	}

	public boolean getSingle() {
		return single;
	}

	public StatusBar getStatus() {
		return status;
	}

	public Sync getSync() {
		return sync;
	}

	public TabbedPane getTabbedPane() {
		return tabbedpane;
	}

	public Font getTinyFont() {
		return tinyFont;
	}

	/**
	 * Returns the stored field, which only setTitle(String, boolean) updates; the timer's switch
	 * to the model A name changes the frame title but not this field.
	 */
	public String getTitle() {
		return title;
	}
	
	public void setMarkedSel(int a) {
		markedSel = a;
	}
	
	/**
	 * When f is true, the given title shows first and is replaced by the model A name once the
	 * timer fires.
	 */
	public void setTitle(String  t, boolean  f) {
		title = t;
		// 1)  If false,  simply set Frame Title.
		if (!f) {
			setTitle(title);
			return;
		}
		// 2)  Set Timer for Title to switch to the model A name.
		ActionListener action;
		// The one-argument Frame.setTitle is called here, so the title field keeps the earlier
		// text.
		action = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTitle(sync.getModelAName());
			}
		};
		setTitle(title);
		// The first firing comes 15 seconds after start, then every titleDelay milliseconds, since
		// a Swing Timer repeats by default.
		titleTimer = new Timer(titleDelay, action);
		titleTimer.setInitialDelay(15000);
		titleTimer.start();
	}

	public void setupActionTable() {
		exitAction = new ExitAction("Exit", null, this);
		// 3)  Create JMenuItems  (JViewer)
		exitMenuItem = new JMenuItem(exitAction);
	}

	/**
	 * The block order view is built once, and unlike the other switches it changes neither the
	 * menu bar nor the status message.
	 */
	public void switchToBBOrderView() {
		if (bborderview == null) {
			bborderview  = new BBOrderView(this);
			tabbedpane.setComponentAt(5, bborderview.getWidget());
		}
	}

	public void switchToBlockView() {
		if (blockview == null) {
			// When first created, the view is seeded with whichever of marked slots 0 to 2 are set
			// on scroll view canvas A, so it matches marks made before it existed.
			blockview  = new BlockView(this);
			tabbedpane.setComponentAt(4, blockview.getWidget());
			for (int k = 0; k < 3; k++) {
				Ops x = scrollview.getCanvasA().getMarkedOp(k);
				if (x != null)
					blockview.sync(k, x);
			}
		}
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		blockview.makeMenu();
	}

	public void switchToCompletesView() {
		if (completesview == null) {
			completesview  = new CompletesView(this);
			tabbedpane.setComponentAt(1, completesview.getWidget());
		    for (int i = 0; i < 3; i++){
		    	Ops x = scrollview.getCanvasA().getMarkedOp(i);	
				if (x != null)
					completesview.sync(i, x);
		    }
		}
		// The status message and menu are refreshed on every switch, not only on first creation.
		status.setMessage(completesview.getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		completesview.makeMenu();
	}

	public void switchToDeltaView() {
		if (deltaview == null) {
			deltaview  = new DeltaView(this);
			tabbedpane.setComponentAt(2, deltaview.getWidget());
		    for (int i = 0; i < 3; i++){
		    	Ops x = scrollview.getCanvasA().getMarkedOp(i);	
				if (x != null)
					deltaview.sync(i, x);
		    }
		}
		status.setMessage(deltaview.getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		deltaview.makeMenu();
	}

	public void switchToEventsSummaryView() {
		if (eventsumview == null) {
			eventsumview  = new EventsSummaryView(this);
			tabbedpane.setComponentAt(3, eventsumview.getWidget());
		}
		// Focus goes to canvas A so that keyboard input reaches the summary canvas.
		eventsumview.getCanvasA().requestFocusInWindow();	
		status.setMessage(eventsumview.getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		eventsumview.makeMenu();
	}

	public void switchToGraphView() {
		if (graphview == null) {
			graphview  = new GraphView(this);
			tabbedpane.setComponentAt(6, graphview.getWidget());
		}
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		graphview.makeMenu();
	}

	public void switchToResourceView() {
		if (resourceview == null) {
			resourceview  = new ResourceView(this);
			tabbedpane.setComponentAt(8, resourceview.getWidget());
		}
		status.setMessage(resourceview.getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		resourceview.makeMenu();
	}

	public void switchToScrollView() {
		scrollview.getCanvasA().requestFocusInWindow();
		// The message comes from whichever scroll canvas is active, not always canvas A.
		status.setMessage(scrollview.getActive().getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		scrollview.makeMenu();		
	}

	public void switchToTimeView() {
		if (timeview == null) {
			timeview  = new TimeView(this);
			tabbedpane.setComponentAt(7, timeview.getWidget());
		    for (int i = 0; i < 3; i++){
		    	Ops x = scrollview.getCanvasA().getMarkedOp(i);	
				if (x != null)
					timeview.sync(i, x);
		    }
		}
		status.setMessage(timeview.getMessage());
		// Note:  removeAll()  also deletes previous Menu.
		menuBar.removeAll();
		timeview.makeMenu();		
	}

	/**
	 * Views are compared by reference, and unbuilt (null) views are skipped because they seed
	 * themselves on creation. Summary, graph, resource and block order views never receive syncs.
	 * For example, with active == deltaview and click 1, the scroll view plus any built completes,
	 * block and time views get sync(1, x).
	 */
	public void syncViews(JComponent active, int click, Ops x) {
		if (active != scrollview) {
			scrollview.sync(click, x);
		}
		if ((active != completesview) && (completesview != null)) {
			completesview.sync(click, x);
		}
		if ((active != deltaview) && (deltaview != null)) {
			deltaview.sync(click, x);
		}
		if ((active != blockview) && (blockview != null)) {
			blockview.sync(click, x);
		}
		if ((active != timeview) && (timeview != null)) {
			timeview.sync(click, x);
		}
	}
	
	public static void main(String [] args) {
		Sync sync;
		UnifiedData universal;
		JViewer jviewer;
		Model modelA = null, modelB = null;
		
		sync = new Sync();

		String version = System.getProperty("java.version");
		// The break means the loop body runs at most once: args[0] is read as model A, and
		// args[1], if present, as model B; otherwise single mode is set. Any further arguments are
		// ignored, and with none nothing is read.
		for (int i = 0; i < args.length; i++) {
			sync.ReadFile(args[i], modelA);
			if ((i+1) < args.length )
				sync.ReadFile(args[i+1], modelB);
			else
				sync.setSingle(true);
			break;
		}

		// UnifiedData is built only after the files have been read into sync.
		universal = new UnifiedData(sync);
		jviewer = new JViewer(sync, universal);
		// Passing true starts the timer that later swaps the title to the model A name.
		jviewer.setTitle(jviewer.getTitle(),  true);
		jviewer.setVisible(true);

		System.out.format("workstation1 on Win Running JViewer release %d on Java Version = %s%n", 
				jviewer.getRelease(), version);
	}

	static class ExitAction extends AbstractAction {

		private JViewer view;

		ExitAction(String text, Icon icon, JViewer view) {
			super(text, icon);
			this.view = view;
		}

		public void actionPerformed(ActionEvent e) {
			// Exits the JVM with status 0 regardless of the event.
			System.exit(0);
		}
	}


}
