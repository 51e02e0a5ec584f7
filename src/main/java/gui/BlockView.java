/*
 * Builds a four-level tree table of threads, basic blocks, instructions and iops from the viewer's
 * per-thread basic-block list and its per-slot op lists, and keeps it scrolled to the op marked in
 * the selected view. The constructor gathers the model, time basis, event list and minimum time
 * before createNodes runs, because createNodes reads all of them. createNodes first spreads slot
 * time over ops, and the cycle columns it sums upward come from those per-op penalties. It links
 * each node back to its op, instruction or block through setTtn. sync stores marked ops and calls
 * alignOp, which walks the tree by child index and depends on the order createNodes used.
 */
package gui;

import data.InsSummary;

import events.BasicBlock;
import events.Model;
import events.Ops;
import events.Ppc;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import treetable.JAbstractTreeTableModel;
import treetable.JDataModel;
import treetable.JTreeTable;
import treetable.JTreeTableNode;

/**
 * Displays the threads, basic blocks, instructions and iops of a model as a
 * tree table.
 */
public class BlockView extends JPanel {
	private JScrollPane			scrollPane;
	private JViewer				overlord;
	private String[]			columns				= { "Stuff", "te-hide-me" };
	private Object[][]			rows;
	private JMenuItem			exitMenuItem;
	private JMenu				miscMenu;
	private Action				fileAction;
	private JTreeTable			treeTable;
	/**
	 * Holds the last op passed to sync for each view index, so view must be 0, 1 or 2.
	 */
	private Ops[]				markedOp;

	private JTree				tree;
	private Model				modelA;
	private JAbstractTreeTableModel treeTableModel;
	/**
	 * Time slots from getTimeBasis; only element 4 of each slot is read here, as the list of ops
	 * falling in that slot.
	 */
	private List<List<List<Ops>>>	basis;
	/**
	 * Only element 0 is used, as the event number passed to findCrucialLast for branches.
	 */
	private int[]			crucialAEvents;
	private List<Integer>	ma_events;
	private int[]			ma_times = {0, 0, 0, 0, 0};
	/**
	 * Minimum time, subtracted from an op's event line to turn it into an index into basis.
	 */
	private int				xminA;

	/**
	 * Kept so printNodes can walk the same tree the table shows.
	 */
	private JTreeTableNode	root;

	BlockView(JViewer overlord) {
		this.overlord = overlord;
		markedOp = new Ops[3];
		for (int i = 0; i < 3; i++) {
			markedOp[i] = null;
		}
		modelA = this.overlord.getModelA();
		basis = this.overlord.getData().getTimeBasis(modelA, false, false);
		crucialAEvents = modelA.getMEvents();
		xminA = this.overlord.getData().getMinMaxTime(-1, false, true);
		// Must follow the assignments above, since createNodes, preProcessOpList and
		// getNextComplete read basis, crucialAEvents and xminA.
		root = createNodes();
		treeTableModel = new JDataModel(root);
		treeTable = new JTreeTable(this, treeTableModel);
		tree = treeTable.getTree();
		scrollPane = new JScrollPane(treeTable);
		scrollPane.setWheelScrollingEnabled(true);
		scrollPane.getViewport().setBackground(Color.white);

		setupActionTable();
		// Opens the rows of the freshly built tree.
		setupModel(treeTable, tree);
	}

	/**
	 * Rebuilds the tree path by child position. The levels are the thread's node, block number minus
	 * one, the instruction's word offset in the block, and the first iop node of the occurrence
	 * (createNodes makes at most two iop nodes per execution, occurrences counting from 1). For
	 * example, iaddr 0x1010 in a block starting at 0x1000 gives (0x10 >> 2) = 4, the fifth
	 * instruction node.
	 */
	public void alignOp(Ops op) {
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		TreePath initialPath = new TreePath(root);

		Ppc ppca = op.getPpc();
		int cpu = ppca.getThread();
		BasicBlock bb = ppca.getInstance().getBB();
		Object threadNode = null;
		// Matches by the "T<n>" label rather than by index, because createNodes gives a thread
		// with no blocks no node, so child positions need not equal thread numbers.
		for (int t = 0; t < model.getChildCount(root); t++) {
			Object child = model.getChild(root, t);
			if (String.format("T%d", cpu).equals(((JTreeTableNode) child).getColA())) {
				threadNode = child;
			}
		}
		TreePath pathB = initialPath.pathByAddingChild(threadNode);
		Object blockNode = model.getChild(threadNode, bb.getNum() - 1);
		TreePath path = pathB.pathByAddingChild(blockNode);
		Object insNode = model.getChild(blockNode,
				(int) (ppca.getIaddr() - bb.getStartAddress()) >> 2);
		pathB = path.pathByAddingChild(insNode);
		Object iopNode = model.getChild(insNode, (ppca.getInstance()
				.getOccurrence() - 1)
				* Math.min(ppca.iopCount(), 2));
		pathB = pathB.pathByAddingChild(iopNode);
		// The table's layout is validated after scrolling so the row lookup below sees rows laid
		// out along the expanded path.
		tree.scrollPathToVisible(pathB);
		validate();
		JScrollBar bar = scrollPane.getVerticalScrollBar();
		// keep a few rows of context above the target row
		int row = tree.getRowForPath(pathB);
		if ((row - 10) > 0) {
			row = row - 10;
		}
		// Worked example: target row 25 with row height 16 becomes row 15, so the rectangle starts
		// at y = 240 and leaves ten rows above the target.
		Rectangle rect = new Rectangle(0, row * tree.getRowHeight(), 100,
				tree.getRowHeight());
		scrollPane.getViewport().scrollRectToVisible(rect);
	}

	/**
	 * Builds the thread / basic block / instruction / iop node hierarchy and
	 * prints the per-instruction CSV summary.
	 * 
	 * @return the root node
	 */
	public JTreeTableNode createNodes() {
		Ppc ppca;
		Ppc inst;
		BasicBlock bb;
		Ops op;
		JTreeTableNode threadNode;
		JTreeTableNode bbNode;
		JTreeTableNode ppcNode;
		JTreeTableNode iopNode;
		List<JTreeTableNode> threadNodes = new ArrayList<JTreeTableNode>();
		List<JTreeTableNode> bbNodes;
		List<JTreeTableNode> ppcNodes;
		List<JTreeTableNode> iopNodes;
		// Outer list is indexed by thread number, inner list holds that thread's blocks in order.
		List<List<BasicBlock>> bbList = overlord.getSync()
				.getBasicBlockList(true);
		// Must run before the loop, because every iop node and cycle total below reads
		// getCompPenalty set there.
		preProcessOpList();
		// The header is printed once, before the per-instruction rows that printCsvSummary writes
		// at the end of each instruction.
		InsSummary.printCsvHeader();
		// for each thread
		for (int i = 0; i < bbList.size(); i++) {
			int totalins = 0;
			double threadcycles = 0.0;
			int threadexec = 0;
			// Threads with no blocks produce no node.
			if (bbList.get(i).size() > 0) {
				bbNodes = new ArrayList<JTreeTableNode>();
				// for each bb in thread
				for (int b = 0; b < bbList.get(i).size(); b++) {
					double bbcycles = 0.0;
					int bbexec = 0;
					bb = bbList.get(i).get(b);
					ppcNodes = new ArrayList<JTreeTableNode>();
					int executions = bb.getExecutionCount();
					// for each instruction in bb
					int inst_count = bb.getInsCount();
					for (int k = 0; k < inst_count; k++) {
						double inscycles = 0.0;
						// The representative instance comes from execution 1, or execution 2 if
						// missing; it supplies the address, disassembly and instruction type for
						// every execution. An instruction absent from both gets no node.
						ppca = bb.getPpcInstanceInstruction(1, k);
						if (ppca == null) {
							ppca = bb.getPpcInstanceInstruction(2, k);
						}
						// find instruction instance
						if (ppca != null) {
							// Allocated before processInsSummary accumulates into it below and
							// printCsvSummary writes it out.
							ppca.allocInsSummary();
							iopNodes = new ArrayList<JTreeTableNode>();

							int exec = 0;
							int icnt = ppca.iopCount();
							// Executions are numbered from 1; exec counts only those where this
							// instruction has an instance.
							for (int n = 1; n <= executions; n++) {
								inst = bb.getPpcInstanceInstruction(n, k);
								if (inst != null) {
									exec++;
									for (int m = 0; m < icnt; m++) {
										op = inst.getOp(m);
										if (op != null) {
											String outaddr = "";
											// For loads and stores only the first iop shows the
											// data address, as 16 hex digits.
											if (ppca.isLoad() && m == 0) {
												outaddr = String
														.format(
																"%016x",
																inst
																		.getDaddr());
											} else if (ppca.isStore() && m == 0) {
												outaddr = String
														.format(
																"%016x",
																inst
																		.getDaddr());
											} else if (ppca.isBranch()) {
												// startline is the line of the branch's last
												// occurrence of the first event in crucialAEvents.
												// took is the result of looking up the model's flush
												// event at or before that line, and a value of 0 or
												// more is treated as found.
												int startline = op
														.findCrucialLast(crucialAEvents[0]);
												int took = op
														.findEventAtBeforeTime(
																modelA
																		.getFlush(),
																startline);
												Ops nexop;
												// startline - xminA turns the event line into a slot
												// index for basis.
												nexop = getNextComplete(
														op,
														i,
														startline - xminA);
												// The label combines two tests: whether the next op
												// on the thread sits at iaddr + 4 (fall-through),
												// and whether a flush was found, marked by a leading
												// '*'. For example, a branch at 0x1000 followed by
												// an op at 0x1004 with took = -1 gives " PNRN".
												if (ppca.isConditional()) {
													if (nexop != null) {
														if (nexop
																.getPpc()
																.getIaddr() == 4 + ppca
																.getIaddr()) {
															if (took >= 0) {
																outaddr = "*PTRN";
															} else {
																outaddr = " PNRN";
															}
														} else {
															if (took >= 0) {
																outaddr = "*PNRT";
															} else {
																outaddr = " PTRT";
															}
														}
													} else {
														if (took >= 0) {
															outaddr = "*addr_Wrong";
														} else {
															outaddr = " addr_Correct";
														}
													}
												} else {
													// pick destination
													if (nexop == null) {
														outaddr = "no target found";
													} else {
														outaddr = String
																.format(
																		"%016x",
																		nexop
																				.getPpc()
																				.getIaddr());
													}
												}
											}
											// Called for every non-null iop, though only the first
											// two get tree nodes below.
											ppca
													.processInsSummary(modelA
															.isPipe(), m, op);
											// Only iops 0 and 1 get nodes and add to the
											// instruction's cycles, matching alignOp's
											// min(iopCount, 2) stride. For example, iopCount 3
											// over 2 executions gives 4 iop nodes.
											if (m <= 1) {
												// Columns: 6-digit sequence number, the address or
												// branch label, N as the 0-based execution index,
												// and the op's penalty.
												iopNode = new JTreeTableNode(
														"iop",
														String
																.format(
																		"%06d",
																		op
																				.getSeq()),
														"",
														outaddr,
														String
																.format(
																		"N=%d",
																		n - 1),
														"",
														"",
														String
																.format(
																		"%7.2f",
																		op
																				.getCompPenalty()),
														op, null);
												iopNodes.add(iopNode);
												op.setTtn(iopNode);
												inscycles += op
														.getCompPenalty();
											}
										}
									}
								}
							}

							double inscyc = inscycles;
							// X is the number of executions with an instance, and the cycle column
							// is the sum of the penalties of the iops that got nodes.
							ppcNode = new JTreeTableNode(
									"ppc",
									String.format("%016x", ppca.getIaddr()),
									ppca.getDisasm(),
									"",
									"",
									String.format("X=%d", exec),
									String.format("%7.2f", inscyc),
									"",
									ppca,
									iopNodes);
							ppcNodes.add(ppcNode);
							// Every execution's instance points at the same instruction node.
							for (int ni = 1; ni <= executions; ni++) {
								inst = bb.getPpcInstanceInstruction(ni, k);
								if (inst != null) {
									inst.setTtn(ppcNode);
								}
							}
							bbcycles += inscyc;
							bbexec += exec;
							ppca.printCsvSummary();
						}
					}
					bbNode = new JTreeTableNode("block",
							String.format("BB%d", bb.getNum()),
							String.format("%016x", bb.getStartAddress()),
							String.format("%016x", bb.getEndAddress()),
							String.format("I=%d", inst_count),
							String.format("X=%d", bbexec),
							"",
							String.format("%7.2f", bbcycles),
							bb,
							ppcNodes);
					bbNodes.add(bbNode);
					bb.setTtn(bbNode);
					threadcycles += bbcycles;
					totalins += inst_count;
					threadexec += bbexec;
				}
				// The "T<i>" label here is what alignOp searches for.
				threadNode = new JTreeTableNode("thread",
						String.format("T%d", i), "",
						String.format("B=%d", bbList.get(i).size()),
						String.format("I=%d", totalins),
						String.format("X=%d", threadexec),

						String.format("%7.2f", threadcycles), "", null, bbNodes);
				threadNodes.add(threadNode);
			}
		}
		return new JTreeTableNode("R1", "R1", "", "", "", "", "", "", null, threadNodes);
	}

	public Ops[] getMarkedOps() {
		return markedOp;
	}

	/**
	 * Scans the ops of slot startline for blockop by identity, then returns the next op there on
	 * the same thread. If blockop is absent or has no such successor, it returns the first op of
	 * that thread in the nearest later non-empty slot. It returns null when none exists, and
	 * startline must be a valid index into basis.
	 */
	public Ops getNextComplete(Ops blockop, int thread, int startline) {
		Ops nexop = null;
		Ops testop;
		boolean found = false;
		for (int n = 0; n < basis.get(startline).get(4).size(); n++) {

			testop = basis.get(startline).get(4).get(n);
			if (testop.getThread() == thread) {
				// Ops on the same thread before blockop are passed over; the search only returns
				// ops that come after it.
				if (testop == blockop) {
					// now search for next op on same thread
					found = true;
				} else if (found) {
					nexop = testop;
					break;
				}
			}
		}
		if (nexop == null) {
			// otherwise take the first op on this thread in a later slot
			for (int t = startline + 1; t < basis.size(); t++) {
				if (basis.get(t).get(4).size() > 0) {
					for (int m = 0; m < basis.get(t).get(4).size(); m++) {
						testop = basis.get(t).get(4).get(m);
						if (testop.getThread() == thread) {
							nexop = testop;
							break;
						}
					}
					if (nexop != null) {
						break;
					}
				}
			}
		}
		return nexop;
	}

	public JViewer getOverLord() {
		return overlord;
	}

	public JScrollBar getScrollBar() {
		return scrollPane.getVerticalScrollBar();
	}

	public JComponent getWidget() {
		return scrollPane;
	}

	public void makeMenu() {
		overlord.getGlobalMenuBar().add(miscMenu);
		overlord.getGlobalMenuBar().add(exitMenuItem);
	}

	/**
	 * Spreads the gap since the previous non-empty slot over that slot's ops. For example,
	 * non-empty slots 3 and 7 with two ops at 7 give size 4, so each op gets 2.0. Until a previous
	 * non-empty slot exists, size is 1. Each call overwrites the penalties, so repeating it gives the same
	 * values.
	 */
	public void preProcessOpList() {
		// spread the time since the previous non-empty slot evenly over
		// the ops of each non-empty slot
		int prvset = -1;
		int size;
		for (int i = 0; i < basis.size(); i++) {
			if (basis.get(i).get(4).size() > 0) {
				if (prvset >= 0) {
					size = i - prvset;
				} else {
					size = 1;
				}
				prvset = i;
				double div = (double) size / (double) basis.get(i).get(4)
						.size();
				for (int k = 0; k < basis.get(i).get(4).size(); k++) {
					basis.get(i).get(4).get(k).setCompPenalty(div);
				}
			}
		}
	}

	/**
	 * Writes one fixed-width line per node, depth first in tree order, to BlockView.out in the
	 * working directory. If opening the file fails, a message is printed and nothing is written.
	 */
	public void printNodes() {
		overlord.getSync().getModelAName();
		PrintWriter writer = null;
		try {
			writer = new PrintWriter("BlockView.out");
		} catch (IOException e) {
			System.out.println("Weird IO open error");
		}
		if (writer != null) {
			// The header's column ranges match the widths below: 6 characters plus a space put
			// column A at 8–23, then B at 25–59, and so on.
			writer.format("# Format: 1-6(hier) 8-23(A) 25-59(B) "
					+ "61-76(C) 78-85(D) 87-94(E) 96-104(F) 106-114(G)%n");
			JTreeTableNode thread;
			JTreeTableNode block;
			JTreeTableNode ppc;
			JTreeTableNode iop;
			List<JTreeTableNode> threadnodes = root.getChildren();
			for (int i = 0; i < threadnodes.size(); i++) {
				thread = (JTreeTableNode) threadnodes.get(i);
				if (thread != null) {
					writer.format("%-6s %-16s %-35s %-16s %-8s %-8s %-9s %-9s%n"
									, thread.getHier(), thread.getColA(),
							thread.getColB(), thread.getColC(), thread
									.getColD(), thread.getColE(), thread
									.getColF(), thread.getColG());
					List<JTreeTableNode> bbnodes = thread.getChildren();
					for (int j = 0; j < bbnodes.size(); j++) {
						block = (JTreeTableNode) bbnodes.get(j);
						if (block != null) {
							writer
									.format("%-6s %-16s %-35s %-16s %-8s %-8s %-9s %-9s%n"
											, block.getHier(), block.getColA(),
											block.getColB(), block.getColC(),
											block.getColD(), block.getColE(),
											block.getColF(), block.getColG());
							List<JTreeTableNode> ppcnodes = block.getChildren();
							for (int k = 0; k < ppcnodes.size(); k++) {
								ppc = (JTreeTableNode) ppcnodes.get(k);
								if (ppc != null) {
									writer
											.format("%-6s %-16s %-35s %-16s %-8s %-8s %-9s %-9s%n"
													, ppc.getHier(),
													ppc.getColA(), ppc
															.getColB(), ppc
															.getColC(), ppc
															.getColD(), ppc
															.getColE(), ppc
															.getColF(), ppc
															.getColG());

									List<JTreeTableNode> iopnodes = ppc
											.getChildren();
									for (int iopcnt = 0; iopcnt < iopnodes
											.size(); iopcnt++) {
										iop = (JTreeTableNode) iopnodes
												.get(iopcnt);
										if (iop != null) {
											writer
													.format("%-6s %-16s %-35s %-16s %-8s %-8s %-9s %-9s%n"
															, iop.getHier(), iop
																	.getColA(),
															iop.getColB(), iop
																	.getColC(),
															iop.getColD(), iop
																	.getColE(),
															iop.getColF(), iop
																	.getColG());
										}
									}
								}
							}
						}
					}
				}
			}
			// Closing flushes the buffered lines to the file.
			writer.close();
		}
	}

	/**
	 * Builds a Misc menu with the print-to-file item and a separate Exit item, then adds both to
	 * the viewer's global menu bar.
	 */
	public void setupActionTable() {
		fileAction = new FileAction("Print view data to file", null,
				this);
		miscMenu = new JMenu("Misc");
		JMenuItem item = new JMenuItem(fileAction);
		miscMenu.add(item);
		ExitAction exitaction = new ExitAction("Exit", null, this);
		exitMenuItem = new JMenuItem(exitaction);
		makeMenu();
	}

	public void setupModel(JTreeTable table, JTree tree) {
		int rows = tree.getRowCount();
		TreeModel treemodel = tree.getModel();
		// Goes from the bottom up so that expanding row i, which inserts rows below it, does not
		// shift rows not yet visited.
		for (int i = rows - 1; i >= 0; i--) {
			tree.expandRow(i);
		}
		// A second bottom-up pass over the larger row count opens the rows the first pass
		// revealed.
		for (int i = tree.getRowCount() - 1; i >= 0; i--) {
			if (!tree.isExpanded(i)) {
				tree.expandRow(i);
			}
		}
	}

	/**
	 * Logs the call, stores the op only when it differs from the view's current one, and scrolls
	 * only when this view is the selected one and the op is not null. Passing the same op again
	 * changes nothing.
	 */
	public void sync(int view, Ops op) {
		if (op != null) {
			System.out.format("sync [%d] = op %5d%n", view, op.getSeq());
		} else {
			System.out.format("sync [%d] = NULL%n", view);
		}
		if (op != markedOp[view]) {
			markedOp[view] = op;
			if (view == overlord.getMarkedSel() && markedOp[view] != null) {
				alignOp(markedOp[view]);
			}
		}
	}

	/**
	 * Ends the process with status 0.
	 */
	static class ExitAction extends AbstractAction {
		private BlockView			blockview;

		ExitAction(String text, Icon icon, BlockView blockview) {
			super(text, icon);
			this.blockview = blockview;
		}

		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}

	/**
	 * Writes the current tree to file through the owning view's printNodes.
	 */
	static class FileAction extends AbstractAction {
		private BlockView			blockview;

		FileAction(String text, Icon icon, BlockView blockview) {
			super(text, icon);
			this.blockview = blockview;
		}

		public void actionPerformed(ActionEvent e) {
			blockview.printNodes();

		}
	}
}
