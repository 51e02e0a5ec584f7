/*
 * Loads one or two instruction traces as models A and B, each a per-thread list of Ppc records,
 * aligns them thread by thread and hands the paired instructions to a UnifiedData object. Callers
 * run ReadFile (the first call fills A, later calls fill B), then setData, then performSync.
 * performSync builds blocks and instance lists through one ControlFlow per model. For two traces,
 * syncThread reconciles block boundaries, cuts each instance list into runs marked by both models
 * and keeps the longest address-matched overlap in the shared field best. makeBindList then pairs
 * instructions by position, and UnifiedData sorts them and builds its op list.
 */
package belviVia;

import data.UnifiedData;

import events.BBInstance;
import events.BasicBlock;
import events.ControlFlow;
import events.Decoder;
import events.Model;
import events.Ppc;
import events.SyncRange;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this is the main class for the sync of two models
 * 
 *
 */
public class Sync {
    /**
     * Per-thread placeholder instructions, one per thread number, built with a zero address in the
     * constructor; giveDummyTheFlushed attaches a flushed-instruction list to them.
     */
    private Ppc dummyAInstrs[];
    private Ppc dummyBInstrs[];
    /**
     * Per-thread instruction lists as returned by the reader in ReadFile; performSync and
     * setppcType index them from 0 to threads - 1, so the reader must supply at least threads
     * entries.
     */
    private List<List<Ppc>> ppcListA;
    private List<List<BasicBlock>> bbListsA;
    /**
     * Per-thread sequence of block instances in execution order; performSync stores entry t from
     * the ControlFlow, potentiallySplit inserts into it, and makeBindList walks A's and B's lists
     * side by side by index.
     */
    private List<List<BBInstance>> bbInstListsA;
    private List<List<Ppc>> ppcListB;
    private List<List<BasicBlock>> bbListsB;
    private List<List<BBInstance>> bbInstListsB;
    /**
     * Runs of consecutive instances whose block location equals 0x0f, rebuilt by syncThread for
     * each thread; performSync clears both lists before each thread, so ranges from one thread
     * never carry into the next.
     */
    private List<SyncRange> rangeA;
    private List<SyncRange> rangeB;
    private boolean first;
    /**
     * Thread count used to size the per-thread arrays and to bound every per-thread loop; the
     * eight-entry fom and processed arrays and the t < 8 loop in performSync line up with this
     * value.
     */
    private int threads = 8;
    private ControlFlow controlFlowA;
    private ControlFlow controlFlowB;
    private boolean validAThreads[];
    /**
     * Number of A threads that have instructions, incremented only in performSync; activeThreads
     * reports the larger of this and bThreads.
     */
    private int aThreads;
    private boolean validBThreads[];
    private int bThreads;
    /**
     * Bit set describing A's runs for the current thread: 0x02 when a run starts at instance 0,
     * 0x01 when a run reaches the last instance, and 0x04 when one run does both. syncThread uses
     * these bits to pick which alignments to try.
     */
    private int catA;
    private int catB;
    /**
     * True when only one trace was given; performSync then builds blocks for A alone, and
     * makeBindList binds each A instruction with no partner.
     */
    private boolean single;
    private boolean debug;
    /**
     * Written at the end of makeBindList: true only with two traces whose models both report data
     * enabled.
     */
    private boolean compareDataAddresses;
    private UnifiedData data;
    /**
     * Best overlap of the thread being synced, or null when none was found; performSync resets it
     * before each syncThread call. A candidate array from syncBlocks replaces it when it covers
     * more instructions, or as many from a lower A index.
     */
    private int[] best;
    // instr,count,Aind,Bind
    private Model modelA;
    private Model modelB;
    private String modelAName = "";
    private String modelBName = "";
    /**
     * Maps an opcode string to a unit type number from 0 to 12; filled by initTypeMap and applied
     * to instructions by setppcType.
     */
    private HashMap<String, Integer> ppcType;

    /**
     * constructor 
     * 
     */
    public Sync() {
        // first stays true until ReadFile loads a trace, so the first file read becomes model A.
        first = true;
        bbListsA = new ArrayList<List<BasicBlock>>();
        bbInstListsA = new ArrayList<List<BBInstance>>();
        bbListsB = new ArrayList<List<BasicBlock>>();
        bbInstListsB = new ArrayList<List<BBInstance>>();
        rangeA = new ArrayList<SyncRange>();
        rangeB = new ArrayList<SyncRange>();
        data = null;
        best = null;
        compareDataAddresses = false;
        single = false;
        debug = false;
        validAThreads = new boolean[threads];
        validBThreads = new boolean[threads];
        dummyAInstrs = new Ppc[threads];
        dummyBInstrs = new Ppc[threads];
        aThreads = 0;
        bThreads = 0;
        // Every thread starts inactive; performSync marks a thread valid only when its instruction
        // list is non-empty.
        for (int i = 0; i < threads; i++) {
            validAThreads[i] = false;
            validBThreads[i] = false;
            dummyAInstrs[i] = new Ppc(i, 0L, 0);
            dummyBInstrs[i] = new Ppc(i, 0L, 0);
        }
        // The type map is loaded here so it is ready before performSync calls setppcType; a
        // missing file only prints a message and leaves the map empty.
        initTypeMap("insntype.txt");
    }

    /**
     * 
     * @return the number of active threads
     */
    public int activeThreads() {
        // Both counts start at zero and grow only in performSync, so before it runs this returns
        // 0.
        if (aThreads > bThreads) {
            return aThreads;
        } else {
            return bThreads;
        }
    }

    /**
     * find all occurrences of address within the given basic block instance
     * list, from the low index up to the high index
     * 
     * @param arr
     *            the array to be filled in with the table indices
     * @param table
     *            the basic block list to be searched for the address
     * @param low
     *            the lowest index into the table to examine
     * @param high
     *            the highest index into the table to examine
     * @param key
     *            the value being searched for
     */
    public void allValues(List<Integer> arr, List<BBInstance> table, int low,
            int high, long key) {
        // Both bounds are inclusive, and matches are appended in ascending index order. arr is not
        // cleared here, so callers clear it first. Example: start addresses [0x10, 0x20, 0x10]
        // with low 0, high 2 and key 0x10 append 0 and 2.
        int i;
        for (i = low; i <= high; i++) {
            if (table.get(i).getBB().getStartAddress() == key) {
                arr.add(i);
            }
        }
    }

    /** 
     * @param a
     *            boolean to indicate get for either model A or model B
     * @param index
     *           thread that was requeseted
     * @return the number of basic block instances
     */
    public int bbInstanceCount(boolean a, int index) {
        // index is a thread number; the lists hold one entry per thread only after performSync has
        // filled them.
        if (a) {
            return bbInstListsA.get(index).size();
        } else {
            return bbInstListsB.get(index).size();
        }
    }

    /**
     * Verify that if the instruction either loads or stores from/to a address
     * that an address is actually there and visa versa. If b has no data
     * address of its own, copy a's data address into b.
     * 
     * @param a
     *            ppc instruction from model A
     * @param b
     *            ppc instruction from model B
     * @param aActive
     *            true if b's model has its own data addresses, so nothing is
     *            copied
     * @param dcopy
     *            not used
     */
    public void checkDataAddress(Ppc a, Ppc b, boolean dcopy, boolean aActive) {
        // A nonzero data address is expected only on loads and stores, and a zero one only on
        // other instructions; each mismatch prints one diagnostic line and changes nothing.
        if (a.getDaddr() != 0) {
            if (a.isLoad() || a.isStore()) {
                // good and also copy a's data address into b's data
                // address
                if (!aActive && b != null) {
                    // Copying happens only when the receiving model has no data addresses of its
                    // own (aActive false) and a partner exists. makeBindList passes
                    // modelB.isDataEnabled() here, or swaps the instructions when only B has data.
                    b.setDaddr(a.getDaddr());
                }
            } else {
                System.out.format("non load / store with data address(%016x) "
                        + "%d:%016x %s%n", a.getDaddr(), a.getNum(),
                        a.getIaddr(), a.getDisasm());
            }
        } else {
            if (a.isLoad() || a.isStore()) {
                System.out.format("load / store with no data address %d:%016x "
                        + "%s%n", a.getNum(), a.getIaddr(), a.getDisasm());
            }
        }
    }

    /**
     * 
     * @param a
     *            boolean to indicate either model A or model B
     * @param index
     *            the thread to reference
     * @return number of basic block
     */
    public int blockCount(boolean a, int index) {
        if (a) {
            return bbListsA.get(index).size();
        } else {
            return bbListsB.get(index).size();
        }
    }
    /**
     * 
     * @param a
     *            boolean specifiying either model A or Model B
     * @param thread
     *            the thread number to be referenced
     * @param bb
     *            the basic block number to be referenced
     * @return the basic block object
     */
    public BasicBlock getBasicBlock(boolean a, int thread, int bb) {
        // Returns null rather than throwing when thread or bb is past the end of its list, so
        // callers must check the result.
        BasicBlock bbTodd = null;
        if (a) {
            if (thread < bbListsA.size()) {
                if (bb < bbListsA.get(thread).size()) {
                    bbTodd = bbListsA.get(thread).get(bb);
                }
            }
        } else {
            if (thread < bbListsB.size()) {
                if (bb < bbListsB.get(thread).size()) {
                    bbTodd = bbListsB.get(thread).get(bb);
                }
            }
        }
        return bbTodd;
    }
    /**
     * 
     * @param a
     *            boolean specifying either A or B
     * @return the list of lists of basic blocks for the specified model and all
     *         threads
     */

    public List<List<BasicBlock>> getBasicBlockList(boolean a) {
        // The field itself is returned, so callers see, and can change, the same lists this class
        // uses.
        if (a) {
            return bbListsA;
        } else {
            return bbListsB;
        }
    }

    /**
     * 
     * @param a
     *            boolean specifying A or B
     * @return the list of lists of basic block instances for the specified
     *         model
     */
    public List<List<BBInstance>> getBBInstanceList(boolean a) {
        if (a) {
            return bbInstListsA;
        } else {
            return bbInstListsB;
        }
    }

    /**
     * 
     * @return model object A
     */
    public Model getModelA() {
        return modelA;
    }

    /**
     * 
     * @return the model A name
     */
    public String getModelAName() {
        return modelAName;
    }

    /**
     * 
     * @return the model object B
     */
    public Model getModelB() {
        return modelB;
    }

    /**
     * 
     * @return the model B name
     */
    public String getModelBName() {
        return modelBName;
    }

    /**
     * 
     * @return boolean if nonsynced
     */
    public boolean getSingle() {
        return single;
    }

    /**
     * hand the flushed instructions to the dummy instruction of the thread
     */
    public void giveDummyTheFlushed(boolean a, int threadId, List<Ppc> myFlushed) {
        // threadId indexes the fixed-size dummy arrays, so it must be below threads.
        if (a) {
            dummyAInstrs[threadId].setFlushed(myFlushed);
        } else {
            dummyBInstrs[threadId].setFlushed(myFlushed);
        }
    }

    /**
     * 
     * @return the flag to question whether we are comparing data addresses
     */
    public boolean isComparingDataAddresses() {
        return compareDataAddresses;
    }

    /**
     * make the bind list 
     */
    public void makeBindList() {
        // Pairs instructions by position: the id-th instance of A's thread list with the id-th
        // instance of B's, and within them the i-th entry of each execution list. Correct pairs
        // therefore depend on both instance lists having been brought into the same order by
        // fixBlockStructure in performSync.
        boolean last = false;
        Ppc a = null;
        Ppc b = null;
        for (int t = 0; t < threads; t++) {
            // last turns true at the first complete pair of a thread and gates the hole messages,
            // so unmatched entries before that first pair are passed over silently.
            last = false;
            for (int id = 0; id < bbInstListsA.get(t).size(); id++) {
                BBInstance instance = bbInstListsA.get(t).get(id);
                List<?> bbList;
                bbList = instance.getBB().getExecutionList(
                        instance.getOccurrence());
                List<?> bbListB;
                BBInstance instanceB = null;
                // With one trace, or when B's instance list is shorter than A's, an empty list is
                // used, so every A entry at that position gets b == null.
                if (!single) {
                    if (bbInstListsB.get(t).size() > id) {
                        instanceB = bbInstListsB.get(t).get(id);
                        bbListB = instanceB.getBB().getExecutionList(
                                instanceB.getOccurrence());
                    } else {
                        bbListB = new ArrayList<Ppc>();
                    }
                } else {
                    bbListB = new ArrayList<Ppc>();
                }
                for (int i = 0; i < bbList.size(); i++) {
                    a = (Ppc) bbList.get(i);
                    if (a != null) {
                        a.setInstance(instance);
                    }
                    if (i < bbListB.size()) {
                        b = (Ppc) bbListB.get(i);
                        if (b != null) {
                            b.setInstance(instanceB);
                        }
                    } else {
                        b = null;
                    }
                    // In single mode data.add2BindList receives null as the partner; this path
                    // needs modelA set by ReadFile and data set by setData.
                    if (single) {
                        if (a != null) {
                            a.resolveDependencyOrder();
                            if (modelA.isDataEnabled()) {
                                checkDataAddress(a, null, true, false);
                            }
                            data.add2BindList(a, null);
                            a.iopCount();
                        }
                    } else {
                        // With both present, ordering and data checks run on both before the pair
                        // is bound. When only B has data enabled, the arguments are swapped, so
                        // B's addresses are checked and copied into A.
                        if (a != null && b != null) {
                            last = true;
                            a.resolveDependencyOrder();
                            b.resolveDependencyOrder();
                            if (modelA.isDataEnabled()) {
                                checkDataAddress(a, b, true, modelB
                                        .isDataEnabled());
                            } else if (modelB.isDataEnabled()) {
                                checkDataAddress(b, a, true, false);
                            }
                            data.add2BindList(a, b);
                        } else {
                            // A missing side is reported only after the thread's first pair. The
                            // B-missing message also needs i inside B's list, so it fires for a
                            // null entry within B's list, not when B's list is merely shorter.
                            if (last) {
                                if (a == null) {
                                    if (b == null) {
                                        System.out.format("There is a hole in A"
                                                + " & B's ppc stream?%n");
                                    } else {
                                        System.out.format("There is a hole in "
                                                + "A's ppc stream while B has "
                                                + "(%d:%5d) %016x %s%n", b
                                                .getThread(), b.getNum(), b
                                                .getIaddr(), b.getDisasm());
                                    }
                                } else {
                                    if (i < bbListB.size()) {
                                        System.out.format("There is a hole "
                                                + "in B's ppc stream "
                                                + "while A has (%d:%5d) "
                                                + "%016x %s%n", a
                                                .getThread(), a.getNum(), a
                                                .getIaddr(), a.getDisasm());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The flag ends true only for two traces with data enabled on both models;
        // isComparingDataAddresses reports it.
        if (single) {
            compareDataAddresses = false;
        } else {
            if (modelA.isDataEnabled() && modelB.isDataEnabled()) {
                compareDataAddresses = true;
            } else {
                compareDataAddresses = false;
            }
        }
    }

    /**
     * perform the sync for the models A and B
     */
    public void performSync() {
        // totalA sums, over threads with a found overlap, the smaller of the two instruction
        // counts, and totalBest sums best[0]; their ratio is the cumulative figure of merit.
        int totalA = 0;
        int totalBest = 0;
        // One entry per thread, matching threads; only entries with processed set are printed.
        double fom[] = { 0, 0, 0, 0, 0, 0, 0, 0 };
        boolean[] processed = { false, false, false, false, false, false, false,
                false };

        // Types are stamped onto the raw instructions before any blocks are built from them.
        setppcType();
        if (single) {
            controlFlowA = new ControlFlow(threads, "A", debug,modelA,this);

            // Threads with no instructions are still added, so index t of each list always refers
            // to thread t.
            for (int t = 0; t < threads; t++) {
                if (ppcListA.get(t).size() > 0) {
                    validAThreads[t] = true;
                    aThreads += 1;
                    controlFlowA.setThreadInstrList(t, ppcListA
                            .get(t));

                    // Called after setThreadInstrList for the same thread, the order used at every
                    // call site in this class.
                    controlFlowA.makeBasicBlocks(t, "A");
                    // Every instance is kept; this numbers them in list order, as after a sync.
                    controlFlowA.fixBlockStructure(t, 0, controlFlowA.getBBInstList(t).size() - 1);

                    // The lists hold exactly t entries at this point, so add(t, ...) appends and
                    // thread t lands at index t.
                    bbListsA.add(t, controlFlowA.getBBList(t));
                    bbInstListsA.add(t, controlFlowA.getBBInstList(t));
                    
                    
                } else {
                    bbListsA.add(t, controlFlowA.getBBList(t));
                    bbInstListsA.add(t, controlFlowA.getBBInstList(t));
                }
            }

        } else {
            controlFlowA = new ControlFlow(threads, "A", debug,modelA,this);
            controlFlowB = new ControlFlow(threads, "B", debug,modelB,this);
            for (int t = 0; t < threads; t++) {
                rangeA.clear();
                rangeB.clear();
                best = null;

                // A thread is compared only when both traces have instructions for it; otherwise
                // the empty lists from each ControlFlow are stored, and the thread is neither
                // counted nor reported.
                if (ppcListA.get(t).size() > 0
                        && ppcListB.get(t).size() > 0) {
                    // got one good one
                    validAThreads[t] = true;

                    aThreads += 1;
                    validBThreads[t] = true;
                    bThreads += 1;
                    if (debug) {
                        System.out.format("PpcA[%d] has %d ppc instructions%n",
                                (int) t, ppcListA.get(t).size());
                    }
                    controlFlowA.setThreadInstrList(t, ppcListA
                            .get(t));

                    controlFlowA.makeBasicBlocks(t, "A");

                    bbListsA.add(t, controlFlowA.getBBList(t));
                    bbInstListsA.add(t, controlFlowA.getBBInstList(t));

                    if (debug) {
                        System.out.format("PpcB[%d] has %d ppc instructions%n",
                                (int) t, ppcListB.get(t).size());
                    }
                    controlFlowB.setThreadInstrList(t, ppcListB
                            .get(t));

                    controlFlowB.makeBasicBlocks(t, "B");

                    bbListsB.add(t, controlFlowB.getBBList(t));
                    bbInstListsB.add(t, controlFlowB.getBBInstList(t));

                    // syncThread reads, and may split blocks and insert instances into, the lists
                    // stored just above, and leaves its result in best.
                    syncThread(t);

                    if (best != null) {
                        processed[t] = true;
                        totalBest += best[0];
                        // The figure of merit divides the matched instruction count by the shorter
                        // trace's count. Example: best[0] = 900 with 1200 A and 1000 B
                        // instructions gives 100.0 * 900 / 1000 = 90.00%.
                        if (ppcListA.get(t).size() > ppcListB
                                .get(t).size()) {
                            totalA += ppcListB.get(t).size();
                            fom[t] = 100.0 * best[0]
                                    / ppcListB.get(t).size();
                        } else {
                            totalA += ppcListA.get(t).size();
                            fom[t] = 100.0 * best[0]
                                    / ppcListA.get(t).size();
                        }
                        // best[2] and best[3] are start indices in A's and B's instance lists; the
                        // printed end indices add the block count best[1] to each.
                        System.out.format("T%d: best sync is %d instructions "
                                + "(%d blocks) at (%d thru %d) A:BB%d "
                                + "occurrence %d and (%d thru %d) B:BB%d "
                                + "occurrence %d%n", (int) t, (int) best[0],
                                (int) best[1], (int) best[2], (int) best[2] + best[1],
                                (int) bbInstListsA.get(t).get(best[2]).getBB()
                                        .getNum(), bbInstListsA.get(t).get(
                                        best[2]).getOccurrence(),
                                (int) best[3], (int) best[3] + best[1], (int) bbInstListsB.get(t).get(
                                        best[3]).getBB().getNum(),
                                        bbInstListsB.get(t).get(best[3])
                                        .getOccurrence());
                        System.out.format(
                                "    ModelA: totals: %d block %d instructions"
                                + "%n", (int) bbInstListsA.get(t).size(),
                                (int) ppcListA.get(t).size());
                        System.out.format(
                                "    ModelB: totals: %d block %d instructions"
                                + "%n", (int) bbInstListsB.get(t).size(),
                                (int) ppcListB.get(t).size());

                        // adjusting the structure of the basic blocks
                        controlFlowA.fixBlockStructure(t, best[2], best[2]+ best[1]);
                        controlFlowB.fixBlockStructure(t, best[3], best[3]+ best[1]);
                    } else {
                        // no sync found for this thread
                        System.out.format("T%d: no overlap%n", (int) t);
                        processed[t] = true;
                        // With both instance lists cleared, makeBindList finds no instances for
                        // this thread and binds nothing from it.
                        bbInstListsA.get(t).clear();
                        bbInstListsB.get(t).clear();
                    }
                } else {
                    // one or both thread lists were empty
                    bbListsA.add(t, controlFlowA.getBBList(t));
                    bbListsB.add(t, controlFlowB.getBBList(t));
                    bbInstListsA.add(t, controlFlowA.getBBInstList(t));
                    bbInstListsB.add(t, controlFlowB.getBBInstList(t));
                }
            }
            double sum = 0.0;
            // Figures of merit are printed only when neither ControlFlow reports discontinuities;
            // otherwise only the discontinuity counts are printed.
            if (controlFlowA.getDisCont() <= 0
                    && controlFlowB.getDisCont() <= 0) {
                // Discarded-instruction counts are reported here but do not enter the figure of
                // merit.
                if (controlFlowA.getPreToss() > 0
                        || controlFlowB.getPreToss() > 0) {
                    System.out.format("Need to look a the instructions "
                            + "discarded prior to first completion%n");
                    if (controlFlowA.getPreToss() > 0) {
                        System.out.format("    Model A has %d discarded instructions%n",
                                (int) controlFlowA.getPreToss());
                    }
                    if (controlFlowB.getPreToss() > 0) {
                        System.out.format("    Model B has %d discarded instructions%n",
                                (int) controlFlowB.getPreToss());
                    }
                }
                for (int t = 0; t < 8; t++) {
                    if (processed[t] == true) {
                        System.out.format("        T%d syncing figure of merit: "
                                + "fom = %6.2f%%%n", (int) t, fom[t]);
                    }
                }
                // totalA stays 0 when no thread had a found overlap, which also guards the
                // division below. Example: two threads with best[0] 900 and 450 over minimum
                // counts 1000 and 500 give 100.0 * 1350 / 1500 = 90.00%.
                if (totalA == 0) {
                    System.out.format("At least one scrollpipe was empty, "
                            + "no sync performed%n");
                } else {
                    sum = 100.0 * totalBest / totalA;
                    System.out.format("cumulative syncing figure of merit:"
                            + " fom = %6.2f%%%n", sum);
                }
            } else {
                System.out.format("There are discontinuities!  "
                        + "(See above) FOM forced to 0.0%n");
                if (controlFlowA.getDisCont() > 0) {
                    System.out.format("    Model A has %d discontinuities%n",
                            (int) controlFlowA.getDisCont());
                }
                if (controlFlowB.getDisCont() > 0) {
                    System.out.format("    Model B has %d discontinuities%n",
                            (int) controlFlowB.getDisCont());
                }
            }
        }
        // Runs in both modes and needs setData to have been called first; binding has to come
        // before sorting and op-list building, which both work on the bind list.
        makeBindList();
        data.sortBindList(true, false);
        data.makeOpList(true);
    }

    /*
     * split the blocks at a bb instance boundary
     */
    /**
     * split a block into two from the bb Instance boundary
     * 
     * @param a
     *            boolean whether to split Model A or Model B
     * @param thread
     *            thread to work on
     * @param bb
     *            the basic block being split
     * @param address
     *            the new ending address of bb, the new block starts after it
     * @return the new bb pointer
     */
    public BasicBlock potentiallySplit(boolean a, int thread, BasicBlock bb,
            long address) {
        // The new block starts one 4-byte instruction past address and takes bb's old end.
        // Example: bb 0x1000-0x1020 split at 0x100c becomes 0x1000-0x100c plus a new block
        // 0x1010-0x1020.
        BasicBlock nwBB = new BasicBlock(address + 4);

        nwBB.setEndAddress(bb.getEndAddress());

        bb.forceEndAddress(address);
        // The new block takes bb's execution count, matching the one new instance that the loops
        // below add for each instance of bb.
        nwBB.setExecutionCount(bb.getExecutionCount());

        bb.replaceTargetFrom(nwBB);

        // After bb is found at j, the new block is inserted at j+1, and that block and every later
        // one are renumbered from bb.getNum() + 1, keeping block numbers consecutive. Example: bb
        // numbered 4 makes the new block 5, and the old block 5 becomes 6.
        boolean split = false;
        int num = 0;
        if (a) {
            for (int j = 0; j < bbListsA.get(thread).size(); j++) {
                if (split) {
                    bbListsA.get(thread).get(j).setNum(num);
                    num += 1;
                } else {
                    if (bbListsA.get(thread).get(j) == bb) {
                        split = true;
                        num = bb.getNum() + 1;
                        bbListsA.get(thread).add(j + 1, nwBB);
                    }
                }
            }
            // Each instance of bb gets a new instance of the new block, with the same occurrence,
            // placed right after it. The loop then steps onto that new instance, whose block is
            // not bb, so no instance is split twice. bb.splitOccurrence receives the occurrence,
            // the new instance and the split address.
            for (int j = 0; j < bbInstListsA.get(thread).size(); j++) {
                BBInstance instance = bbInstListsA.get(thread).get(j);
                if (instance.getBB() == bb) {
                    BBInstance nwInstance = new BBInstance(thread, nwBB,
                            instance.getOccurrence());
                    nwBB.addInstance(nwInstance);
                    bbInstListsA.get(thread).add(j + 1, nwInstance);
                    bb.splitOccurrence(instance.getOccurrence(), nwInstance,
                            address);
                }
            }
        } else {
            for (int j = 0; j < bbListsB.get(thread).size(); j++) {
                if (split) {
                    bbListsB.get(thread).get(j).setNum(num);
                    num += 1;
                } else {
                    if (bbListsB.get(thread).get(j) == bb) {
                        split = true;
                        num = bb.getNum() + 1;
                        bbListsB.get(thread).add(j + 1, nwBB);
                    }
                }
            }
            for (int j = 0; j < bbInstListsB.get(thread).size(); j++) {
                BBInstance instance = bbInstListsB.get(thread).get(j);
                if (instance.getBB() == bb) {
                    BBInstance nwInstance = new BBInstance(thread, nwBB,
                            instance.getOccurrence());
                    nwBB.addInstance(nwInstance);

                    bbInstListsB.get(thread).add(j + 1, nwInstance);
                    bb.splitOccurrence(instance.getOccurrence(), nwInstance,
                            address);
                }
            }
        }
        return nwBB;
    }

    /**
     * 
     * @param u
     *            set the data
     */
    public void setData(UnifiedData u) {
        data = u;
    }

    /**
     * 
     * @param s
     *            boolean to flag whether we only have one file
     */
    public void setSingle(boolean s) {
        single = s;
    }

    /*
     * visit the two arrays about the given indices and examine the keys of each
     * to see if the match or not
     */
    /**
     * sync 2 blocks together 
     * 
     * @param j
     *            starting index into arrA
     * @param arrb
     *            result array filled with instruction count, block count,
     *            A index and B index
     * @param range
     *            the range of arrA being examined
     * @param arrA
     *            the basic block instance list containing index j
     * @param rangeb
     *            the range of arrB being compared against
     * @param arrB
     *            the other basic block instance list
     * @param c
     *            boolean whether arrA is model A or model B
     * @param dtoc
     *            true to walk backwards, false to walk forwards
     * @return boolean if this is a match that should be processed
     */
    public boolean syncBlocks(int j, int[] arrb, SyncRange range,
            List<BBInstance> arrA, SyncRange rangeb, List<BBInstance> arrB,
            boolean c, boolean dtoc) {
        // matched stays true unless an address pair differs. On a mismatch arrb is left untouched
        // and false is returned, so a candidate counts only if every compared pair agrees.
        boolean matched = true;
        int rangeEnd = rangeb.getEnd();
        int cr = rangeb.getStart();
        int rangeIndex = 0;
        String arrAName;
        String arrBName;
        if (c) {
            arrAName = "A";
            arrBName = "B";
        } else {
            arrAName = "B";
            arrBName = "A";
        }
        int all = 0;
        // Backward walk: A from j down to range's start is compared against B from rangeb's end
        // downward. Example: j 6, range start 5, rangeb 0-8: A[6] vs B[8] and A[5] vs B[7] match,
        // the loop ends with rangeIndex 2, and arrb gets 2 blocks with A index 5 and B index 7.
        if (dtoc) {
            if (debug) {
                System.out.format("syncBlocks reverse [%d - %d - %d] "
                        + "[%d - %d]%n", range.getEnd(), j, range
                        .getStart(), rangeb.getEnd(), rangeb
                        .getStart());
            }
            //
            // need to start on bottom of range back to top
            //
            for (int i = j; i >= range.getStart(); --i) {
                // Only block start addresses are compared; block ends and occurrences are not. all
                // accumulates the A-side block's instruction count for each matching pair.
                if (arrA.get(i).getBB().getStartAddress() == arrB.get(
                        rangeEnd - rangeIndex).getBB().getStartAddress()) {
                    all += arrA.get(i).getBB().getInsCount();
                    if (debug) {
                        System.out.format("      %s[%d] %016x <=> %016x %s[%d]%n",
                                arrAName, i, arrA.get(i).getBB().getStartAddress(),
                                arrB.get(rangeEnd - rangeIndex).getBB()
                                .getStartAddress(), arrBName, rangeEnd
                                - rangeIndex);
                    }
                    ++rangeIndex;
                    // The walk also stops once the next B index would reach rangeb's start, and
                    // rangeIndex is then stepped back by one, so in that case the recorded block
                    // count is one less than the number of pairs summed into all.
                    if (rangeEnd - rangeIndex <= rangeb.getStart()) {
                        --rangeIndex;
                        break;
                    }
                } else {
                    if (debug) {
                        System.out.format("  xxx %s[%d] %016x <=> %016x %s[%d]%n",
                                arrAName, i,
                                arrA.get(i).getBB().getStartAddress(), arrB
                                .get(rangeEnd - rangeIndex).getBB()
                                .getStartAddress(), arrBName, rangeEnd
                                - rangeIndex);
                    }
                    matched = false;
                    break;
                }
            }
            // Start indices are taken from the last position reached. c tells which list is A, so
            // arrb[2] is always an A index and arrb[3] always a B index.
            if (matched) {
                arrb[0] = all;
                arrb[1] = rangeIndex;
                if (c) {
                    arrb[2] = j - rangeIndex + 1;
                    arrb[3] = rangeEnd - rangeIndex + 1;
                } else {
                    arrb[2] = rangeEnd - rangeIndex + 1;
                    arrb[3] = j - rangeIndex + 1;
                }
            }
        } else {
            if (debug) {
                System.out.format("syncBlocks forward [%d - %d - %d] "
                        + "[%d - %d]%n", range.getStart(), j, range
                        .getEnd(), rangeb.getStart(), rangeb.getEnd());
            }
            //
            // need to start on top of range going down
            //
            for (int i = j; i <= range.getEnd(); i++) {
                if (arrA.get(i).getBB().getStartAddress() == arrB.get(
                        cr + rangeIndex).getBB().getStartAddress()) {
                    all += arrA.get(i).getBB().getInsCount();
                    if (debug) {
                        System.out.format("      %s[%d] %016x <=> %016x %s[%d]%n",
                                arrAName, i,
                                arrA.get(i).getBB().getStartAddress(), arrB
                                .get(cr + rangeIndex).getBB()
                                .getStartAddress(), arrBName, cr
                                + rangeIndex);
                    }
                    ++rangeIndex;
                    if (cr + rangeIndex >= rangeb.getEnd()) {
                        --rangeIndex;
                        break;
                    }
                } else {
                    matched = false;
                    if (debug) {
                        System.out.format("  xxx %s[%d] %016x <=> %016x %s[%d]%n",
                                arrAName, i,
                                arrA.get(i).getBB().getStartAddress(), arrB
                                .get(cr + rangeIndex).getBB()
                                .getStartAddress(), arrBName, cr
                                + rangeIndex);
                    }
                    break;
                }
            }
            // Forward matches start where the walk began: at j in the list passed as arrA and at
            // cr in the other, put into A/B order by c.
            if (matched) {
                arrb[0] = all;
                arrb[1] = rangeIndex;
                if (c) {
                    arrb[2] = j;
                    arrb[3] = cr;
                } else {
                    arrb[2] = cr;
                    arrb[3] = j;
                }
            }
        }

        return matched;
    }

    /*
     * sync the object for the specified thread
     */
    /**
     * sync the model A and B for the threadIndex passed in
     * 
     * @param threadIndex
     *            the thread to sync
     */
    public void syncThread(int threadIndex) {
        // Candidate start indices from allValues; each search below clears and reuses these lists.
        List<Integer> arrA = new ArrayList<Integer>();
        List<Integer> arrB = new ArrayList<Integer>();

        BBInstance instance;

        /** 
         * first get modelA into a hashmap
         * <addr,BB>
         * <endaddr,BB>
         */
        Map<Long, BasicBlock> hashAstart = new HashMap<Long, BasicBlock>();
        Map<Long, BasicBlock> hashAend = new HashMap<Long, BasicBlock>();

        // Each A block is keyed by its start and its end address, and a later block with the same
        // address replaces an earlier one in the map. A blocks get 0x03 here and B blocks get
        // 0x0c, so a block reaches 0x0f, the value the run scan tests, only where pass one also
        // adds the other model's bits.
        for (int j = 0; j < bbListsA.get(threadIndex).size(); j++) {
            BasicBlock bb = bbListsA.get(threadIndex).get(j);
            hashAstart.put(bb.getStartAddress(), bb);
            hashAend.put(bb.getEndAddress(), bb);
            bb.orLocation((byte) 0x03);
        }
        /**
         * now build a hashmap for model B
         */
        Map<Long, BasicBlock> hashBstart = new HashMap<Long, BasicBlock>();
        Map<Long, BasicBlock> hashBend = new HashMap<Long, BasicBlock>();
        
        for (int j = 0; j < bbListsB.get(threadIndex).size(); j++) {
            BasicBlock bb = bbListsB.get(threadIndex).get(j);
            hashBstart.put(bb.getStartAddress(), bb);
            hashBend.put(bb.getEndAddress(), bb);
            bb.orLocation((byte) 0x0c);
        }
        /*
         * if there is a start that matches, need to check the end for a
         * conflict. If the end differs, need to investigate splitting one or
         * the other at the end addresses, as long as one of them only has one
         * execution.
         */
        BasicBlock bbB;
        BasicBlock bb;
        if (debug) {
            System.out.format("Basic Block Model B:%n");
        }
        // 
        // pass one, deal with single overlaps or tossups or obvious no matches
        //
        for (int j = 0; j < bbListsB.get(threadIndex).size(); j++) {
            // -----------------------------------------
            // get basic block for model B
            //
            bbB = bbListsB.get(threadIndex).get(j);
            //
            // find basic block of same start address for modelA
            //
            bb = hashAstart.get(bbB.getStartAddress());

            // Same start and same end: the blocks correspond, and each gets the other model's
            // bits. Same start but a different end: each gets one of the other model's bits, and
            // the remaining bit comes only if a split or a stretch below resolves the mismatch, so
            // an unresolved pair never reaches 0x0f.
            if (bb != null) {
                if (bb.getEndAddress() == bbB.getEndAddress()) {
                    //
                    // the ending is the same so move on
                    //
                    bbB.orLocation((byte) 0x03);
                    bb.orLocation((byte) 0x0c);
                } else {
                    // -------------------------------------------------
                    // Found a match, it starts at the same point
                    // but differs in where each ends
                    //
                    bbB.orLocation((byte) 0x01);
                    bb.orLocation((byte) 0x04);
                    // -------------------------------------------------
                    // check if block ends in the middle of bbB, thus
                    // splitting it,
                    // if so add it
                    //
                    if (bbB.getEndAddress() > bb.getEndAddress()) {
                        // B runs past A, so look for the A block that ends where B ends. Example:
                        // A 0x100-0x10c and 0x110-0x120 against B 0x100-0x120; the second A block
                        // starts at 0x10c + 4, so B is split at 0x10c into 0x100-0x10c and
                        // 0x110-0x120.
                        BasicBlock bbz = hashAend.get(bbB.getEndAddress());
                        if (bbz != null) {
                            //
                            // determine if start address of bbz is
                            // bb.getEndAddress() + 4
                            // which indicates a desired split
                            //
                            if (bbz.getStartAddress() == (bb.getEndAddress() + 4)) {
                                System.out
                                .format("info: B%d %016x - %016x A ends "
                                        + "%016x, fixing this%n",
                                        threadIndex, bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                                bb.orLocation((byte) 0x0c);
                                bbz.orLocation((byte) 0x0c);
                                //
                                // need to split
                                //
                                bbB.orLocation((byte) 0x03);
                                // potentiallySplit inserts the new B block right after bbB in the
                                // list this loop walks, so the next iteration visits it. Its start
                                // and end then equal bbz's, which gives bbz its remaining B bits.
                                // The hashBstart entry lets the later A pass find it by start.
                                BasicBlock nwbb0 = potentiallySplit(false,
                                        threadIndex, bbB,
                                        bb.getEndAddress());
                                nwbb0.orLocation((byte) 0x0f);
                                hashBstart
                                .put(bb.getEndAddress() + 4, nwbb0);
                            } else {
                                System.out
                                .format("info: B%d %016x - %016x "
                                        + "A ends %016x, Robin needs "
                                        + "to look at this%n", threadIndex,
                                        bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                            }
                        } else {
                            // No A block ends there. When B's block ran only once, A's end is
                            // stretched to B's end, which completes the bits of both blocks; a
                            // block that ran more than once is left as is.
                            if (bbB.getExecutionCount() == 1) {
                                System.out
                                .format("info: B%d %016x - %016x "
                                        + "A ends %016x, nulling "
                                        + "this%n", threadIndex,
                                        bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                                bb.setEndAddress(bbB.getEndAddress());
                                bbB.orLocation((byte) 0x02);
                                bb.orLocation((byte) 0x08);
                            } else {
                                System.out
                                .format("info: B%d %016x - %016x "
                                        + "A ends %016x, leaving "
                                        + "this%n", threadIndex,
                                        bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                            }
                        }
                    } else {
                        // A runs past B: the mirror case, looking for a B block that ends where A
                        // ends and, if it starts right after bbB, splitting A at bbB's end.
                        BasicBlock bbz = hashBend.get(bb.getEndAddress());
                        if (bbz != null) {
                            //
                            if (bbz.getStartAddress() == bbB.getEndAddress() + 4) {
                                System.out
                                .format("info: B%d %016x - %016x A ends "
                                        + "%016x, fixing this%n",
                                        threadIndex, bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                                bbB.orLocation((byte) 0x03);
                                bbz.orLocation((byte) 0x03);
                                bb.orLocation((byte) 0x0c);
                                //
                                // need to split
                                //
                                BasicBlock nwbb0 = potentiallySplit(true,
                                        threadIndex, bb, bbB
                                        .getEndAddress());
                                nwbb0.orLocation((byte) 0x0f);
                                hashAstart.put(bb.getEndAddress() + 4, nwbb0);
                            } else {
                                System.out
                                .format("info: B%d %016x - %016x A ends "
                                        + "%016x, Robin needs to look "
                                        + "at this%n", threadIndex,
                                        bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                            }
                        } else {
                            // Mirror of the stretch above: when A's block ran only once, B's block
                            // takes A's end.
                            if (bb.getExecutionCount() == 1) {
                                System.out
                                .format("info: B%d %016x - %016x A ends "
                                        + "%016x, nulling this%n",
                                        threadIndex, bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                                bbB.setEndAddress(bb.getEndAddress());
                                bbB.orLocation((byte) 0x02);
                                bb.orLocation((byte) 0x08);
                            } else {
                                System.out
                                .format("info: B%d %016x - %016x A ends "
                                        + "%016x, leaving this%n",
                                        threadIndex, bbB.getStartAddress(),
                                        bbB.getEndAddress(), bb
                                        .getEndAddress());
                            }
                        }
                    }
                }
            } else {
                // No A block starts where B starts, so fall back to one that ends where B ends.
                // Example: B 0x100-0x120 run once and A 0x108-0x120: both starts become 0x100, and
                // both blocks end up with all four bits.
                bb = hashAend.get(bbB.getEndAddress());
                if (bb != null) {
                    //
                    // different starts, same end
                    //
                    bbB.orLocation((byte) 0x02);
                    bb.orLocation((byte) 0x08);
                    if (bbB.getExecutionCount() == 1) {
                        System.out
                        .format("info: B%d %016x - %016x A starts "
                                + "%016x, nulling this%n", threadIndex,
                                bbB.getStartAddress(), bbB.getEndAddress(), bb
                                .getStartAddress());
                        if (bbB.getStartAddress() < bb.getStartAddress()) {
                            bb.setStartAddress(bbB.getStartAddress());
                        } else {
                            bbB.setStartAddress(bb.getStartAddress());
                        }
                        bbB.orLocation((byte) 0x01);
                        bb.orLocation((byte) 0x04);
                    } else {
                        System.out
                        .format("info: B%d %016x - %016x A starts "
                                + "%016x, leaving this%n", threadIndex,
                                bbB.getStartAddress(),
                                bbB.getEndAddress(), bb.getStartAddress());
                    }
                }
            }
            if (debug) {
                System.out
                .format("BB%05d: %016x - %016x %d instr and %d "
                        + "executions (%x)%n", bbB.getNum(),
                        bbB.getStartAddress(), bbB.getEndAddress(), bbB
                        .getInsCount(), bbB.getExecutionCount(),
                        bbB.getLocation());
            }
        }
        //
        //
        if (debug) {
            System.out.format("Basic Block Instances Model B:%n");
            for (int i = 0; i < bbInstListsB.get(threadIndex).size(); i++) {
                instance = bbInstListsB.get(threadIndex).get(i);
                bbB = instance.getBB();
                System.out.format("B[%4d] BB%05d: %d instance %05d %016x "
                        + "- %016x %d instr and %d executions (%x)%n", i,
                        bbB.getNum(), instance.getThread(), instance
                        .getOccurrence(), bbB.getStartAddress(),
                        bbB.getEndAddress(), bbB.getInsCount(),
                        bbB.getExecutionCount(), bbB.getLocation());
            }
        }
        if (debug) {
            System.out.format("Basic Block Model A:%n");
        }
        // This pass over A only looks up B blocks and prints them under debug; no block changes
        // here.
        for (int j = 0; j < bbListsA.get(threadIndex).size(); j++) {
            bb = bbListsA.get(threadIndex).get(j);
            //
            // find basic block of same start address for modelB
            //
            bbB = hashBstart.get(bb.getStartAddress());
            if (debug) {
                System.out
                .format("BB%05d: %016x - %016x %d instr and %d "
                        + "executions (%x)%n", bb.getNum(),
                        bb.getStartAddress(), bb.getEndAddress(), bb
                        .getInsCount(), bb.getExecutionCount(),
                        bb.getLocation());
            }
        }
        if (debug) {
            System.out.format("Basic Block Instances Model A:%n");
            for (int i = 0; i < bbInstListsA.get(threadIndex).size(); i++) {
                instance = (BBInstance) bbInstListsA.get(threadIndex).get(i);
                bb = instance.getBB();
                System.out.format("A[%4d] BB%05d: %d instance %05d %016x "
                        + "- %016x %d instr and %d executions (%x)%n", i,
                        bb.getNum(), instance.getThread(), instance
                        .getOccurrence(), bb.getStartAddress(),
                        bb.getEndAddress(), bb.getInsCount(),
                        bb.getExecutionCount(), bb.getLocation());
            }
        }
        // Cuts A's instance list into maximal runs of instances whose block location is exactly
        // 0x0f, each stored as a SyncRange with its instruction total. Example: locations F F x F
        // F F over indices 0-5 give ranges 0-1 and 3-5 with catA 0x03; six F give one range 0-5
        // with catA 0x07.
        catA = 0;
        // neverLast turns false only when a run starts at index 0, and back to true at any run
        // break, so 0x04 is set only for a single run covering the whole list.
        boolean neverLast = true;
        //
        // last stream
        int streamStart = -1;
        int streamCount = 0;
        for (int id = 0; id < bbInstListsA.get(threadIndex).size(); id++) {
            instance = (BBInstance) bbInstListsA.get(threadIndex).get(id);
            if (instance.getBB().getLocation() == (byte) 0x0f) {
                // -----------------------------
                // add to a stream
                //
                if (streamStart == -1) {
                    // -----------------------------
                    // and need to start a new stream
                    //
                    if (id == 0) {
                        // -----------------------------
                        // first stream in array
                        //
                        catA |= 0x02;
                        neverLast = false;
                    }
                    streamStart = id;
                    streamCount += instance.getBB().getInsCount();
                } else {
                    streamCount += instance.getBB().getInsCount();
                }
            } else {
                // ----------------------------
                // hit a non stream
                //
                if (streamStart != -1) {
                    // ----------------------------
                    // needs to stop the stream
                    //
                    neverLast = true;
                    // The run ends at id - 1, the last 0x0f instance before the break.
                    rangeA.add(new SyncRange(streamStart,
                            (id - 1), streamCount));
                    streamStart = -1;
                    streamCount = 0;
                }
            }
        }
        // A run still open after the loop reaches the last instance, which is what sets 0x01.
        if (streamStart != -1) {
            // -----------------------------
            // needs to finish off stream to end flag
            //
            catA |= 0x01;
            if (!neverLast) {
                catA |= 0x04;
            }
            rangeA.add(new SyncRange(streamStart,
                    (bbInstListsA.get(threadIndex).size() - 1), streamCount));

        }
        if (debug) {
            System.out.format("catA = %d", (int) catA);
            if ((catA & 0x04) > 0) {
                System.out.format(" all");
            }
            if ((catA & 0x02) > 0) {
                System.out.format(" first");
            }
            if ((catA & 0x01) > 0) {
                System.out.format(" last");
            }
            System.out.format("%n");
            for (int j = 0; j < rangeA.size(); j++) {
                rangeA.get(j).print();
            }
        }
        // Same run scan for B, filling rangeB and catB.
        catB = 0;
        neverLast = true;
        //
        // last stream
        streamStart = -1;
        streamCount = 0;
        for (int id = 0; id < bbInstListsB.get(threadIndex).size(); id++) {
            instance = (BBInstance) bbInstListsB.get(threadIndex).get(id);
            if (instance.getBB().getLocation() == (byte) 0x0f) {
                // -----------------------------
                // add to a stream
                //
                if (streamStart == -1) {
                    // -----------------------------
                    // and need to start a new stream
                    //
                    if (id == 0) {
                        // -----------------------------
                        // first stream in array
                        //
                        catB |= 0x02;
                        neverLast = false;
                    }
                    streamStart = id;
                    streamCount += instance.getBB().getInsCount();
                } else {
                    streamCount += instance.getBB().getInsCount();
                }
            } else {
                // ----------------------------
                // hit a non stream
                //
                if (streamStart != -1) {
                    // ----------------------------
                    // needs to stop the stream
                    //
                    neverLast = true;
                    rangeB.add(new SyncRange(streamStart,
                            (id - 1), streamCount));
                    streamStart = -1;
                    streamCount = 0;
                }
            }
        }
        if (streamStart != -1) {
            // -----------------------------
            // needs to finish off stream to end flag
            //
            catB |= 0x01;
            if (!neverLast) {
                catB |= 0x04;
            }
            rangeB.add(new SyncRange(streamStart,
                    (bbInstListsB.get(threadIndex).size() - 1), streamCount));

        }
        if (debug) {
            System.out.format("catB = %d", (int) catB);
            if ((catB & 0x04) > 0) {
                System.out.format(" all");
            }
            if ((catB & 0x02) > 0) {
                System.out.format(" first");
            }
            if ((catB & 0x01) > 0) {
                System.out.format(" last");
            }
            System.out.format("%n");
            for (int j = 0; j < rangeB.size(); j++) {
                rangeB.get(j).print();
            }
        }
        SyncRange range;
        SyncRange rangeb;
        // A's first run against B's last run. The start address of B's final block is searched in
        // A's first run and each hit is walked backward; then the start address of A's first block
        // is searched in B's last run and each hit is walked forward. Both directions feed the
        // same best.
        if ((catA & 0x02) > 0 && (catB & 0x01) > 0) {
            //
            // looking at all of first stream in A
            // with the last stream of B
            //
            if (debug) {
                System.out.format("*** Looking at first A to last B%n");
            }
            arrA.clear();
            // rangeIndex here is an instance index, the last instance of B's last run, and is
            // unrelated to the counter inside syncBlocks.
            int rangeIndex = (rangeB.get(rangeB.size() - 1)).getEnd();
            instance = bbInstListsB.get(threadIndex).get(rangeIndex);
            long key = instance.getBB().getStartAddress();
            range = rangeA.get(0);
            rangeb = rangeB.get(rangeB.size() - 1);
            if (debug) {
                System.out.format("    arra => find B address %016x in A "
                        + "elements %d to %d%n", key, (int) range
                        .getStart(), (int) range.getEnd());
            }
            allValues(arrA, bbInstListsA.get(threadIndex), (int) range
                    .getStart(), (int) range.getEnd(), key);
            if (debug) {
                System.out.format("arrA size is %d%n", (int) arrA.size());
            }
            int limit = arrA.size();
            int value;
            int[] intarr;
            for (int x = 0; x < limit; x++) {
                value = arrA.get(x);
                intarr = new int[4];
                if (syncBlocks(value, intarr, range, bbInstListsA
                        .get(threadIndex), rangeb, bbInstListsB
                        .get(threadIndex), true, true)) {
                    // Keep the candidate covering the most instructions; on a tie the lower A
                    // start index wins. The same rule is used after every syncBlocks call below.
                    if (best != null) {
                        if (best[0] < intarr[0]) {
                            best = intarr;
                        } else if (best[0] == intarr[0]) {
                            if (best[2] > intarr[2]) {
                                // check if earlier
                                best = intarr;
                            }
                        }
                    } else {
                        best = intarr;
                    }
                    if (debug) {
                        System.out.format("    found one! %d instr %d block "
                                + "Aindex=%d Bindex=%d%n", (int) intarr[0],
                                (int) intarr[1], (int) intarr[2],
                                (int) intarr[3]);
                    }
                }
            }
            arrB.clear();
            range = rangeB.get(rangeB.size() - 1);
            rangeb = rangeA.get(0);
            // key is the start address of the first instance of A's first run. syncBlocks is
            // called with the lists swapped (c false), so its result still comes back in A/B
            // order.
            key = bbInstListsA.get(threadIndex).get(
                    rangeA.get(0).getStart()).getBB().getStartAddress();
            if (debug) {
                System.out.format("    arrb => find A address %016x in B "
                        + "elements %d to %d%n", key, (int) range
                        .getStart(), (int) range.getEnd());
            }
            allValues(arrB, bbInstListsB.get(threadIndex),
                    range.getStart(), range.getEnd(), key);
            limit = arrB.size();
            if (debug) {
                System.out.format("arrB size is %d%n", (int) arrB.size());
            }
            for (int x = 0; x < limit; x++) {
                value = arrB.get(x);
                intarr = new int[4];
                if (syncBlocks(value, intarr, range, bbInstListsB
                        .get(threadIndex), rangeb, bbInstListsA
                        .get(threadIndex), false, false)) {
                    if (best != null) {
                        if (best[0] < intarr[0]) {
                            best = intarr;
                        } else if (best[0] == intarr[0]) {
                            if (best[2] > intarr[2]) {
                                // check if earlier
                                best = intarr;
                            }
                        }
                    } else {
                        best = intarr;
                    }
                    if (debug) {
                        System.out.format("    found one! %d instr %d block "
                                + "Aindex=%d Bindex=%d%n", (int) intarr[0],
                                (int) intarr[1], (int) intarr[2],
                                (int) intarr[3]);
                    }
                }
            }
        }
        // -----------------------------
        // possible alignment on tail end of A and head of B
        //
        if ((catA & 0x01) > 0 && (catB & 0x02) > 0) {
            //
            // looking at last stream of A
            // with the first stream of B
            //
            if (debug) {
                System.out.format("*** Looking at last A to first B%n");
            }
            // Mirror case, A's last run against B's first run: the start of B's first block is
            // searched in A's last run and walked forward, then the start of A's last block is
            // searched in B's first run and walked backward.
            arrA.clear();
            int rangeIndex = (rangeB.get(0)).getStart();
            instance = bbInstListsB.get(threadIndex).get(rangeIndex);
            long key = instance.getBB().getStartAddress();
            range = rangeA.get(rangeA.size() - 1);
            rangeb = rangeB.get(0);
            if (debug) {
                System.out.format("    arra => find B address %016x in A "
                        + "elements %d to %d%n", key, (int) range
                        .getStart(), (int) range.getEnd());
            }
            allValues(arrA, bbInstListsA.get(threadIndex), (int) range
                    .getStart(), (int) range.getEnd(), key);
            if (debug) {
                System.out.format("arrA size is %d%n", (int) arrA.size());
            }
            int limit = arrA.size();
            int value;
            int[] intarr;
            for (int x = 0; x < limit; x++) {
                value = arrA.get(x);
                intarr = new int[4];
                if (syncBlocks(value, intarr, range, bbInstListsA
                        .get(threadIndex), rangeb, bbInstListsB
                        .get(threadIndex), true, false)) {
                    if (best != null) {
                        if (best[0] < intarr[0]) {
                            best = intarr;
                        } else if (best[0] == intarr[0]) {
                            if (best[2] > intarr[2]) {
                                // check if earlier
                                best = intarr;
                            }
                        }
                    } else {
                        best = intarr;
                    }
                    if (debug) {
                        System.out.format("    found one! %d instr %d block "
                                + "Aindex=%d Bindex=%d%n", (int) intarr[0],
                                (int) intarr[1], (int) intarr[2],
                                (int) intarr[3]);
                    }
                }
            }
            arrB.clear();
            range = rangeB.get(0);
            rangeb = rangeA.get(rangeA.size() - 1);
            // key is the block start of the last instance in A's last run; the B hits are walked
            // backward (true), so each aligns with that last A instance going back toward the
            // run's start.
            key = bbInstListsA.get(threadIndex).get(
                    rangeA.get(rangeA.size() - 1).getEnd()).getBB()
                    .getStartAddress();
            if (debug) {
                System.out.format("    arrb => find A address %016x in B "
                        + "elements %d to %d%n", key,
                        (int) range.getStart(), (int) range.getEnd());
            }
            allValues(arrB, bbInstListsB.get(threadIndex),
                    range.getStart(), range.getEnd(), key);
            limit = arrB.size();
            if (debug) {
                System.out.format("arrB size is %d%n", (int) arrB.size());
            }
            for (int x = 0; x < limit; x++) {
                value = arrB.get(x);
                intarr = new int[4];
                if (syncBlocks(value, intarr, range, bbInstListsB
                        .get(threadIndex), rangeb, bbInstListsA
                        .get(threadIndex), false, true)) {
                    if (best != null) {
                        if (best[0] < intarr[0]) {
                            best = intarr;
                        } else if (best[0] == intarr[0]) {
                            if (best[2] > intarr[2]) {
                                // check if earlier
                                best = intarr;
                            }
                        }
                    } else {
                        best = intarr;
                    }
                    if (debug) {
                        System.out.format("    found one! %d instr %d block "
                                + "Aindex=%d Bindex=%d%n", (int) intarr[0],
                                (int) intarr[1], (int) intarr[2],
                                (int) intarr[3]);
                    }
                }
            }
        }
        // -----------------------------
        // looking for a single stream running the gamet
        // of the other stream
        //
        if (catA == 0x07 || catB == 0x07) {
            // -----------------------------
            // possible alignment
            //
            if (catA == 0x07) {
                // -----------------------------
                // scan through the streams from B and
                // look for a match
                //
                if (debug) {
                    System.out.format("*** Looking at all of A in some section"
                            + " of B%n");
                }
                // A is one run covering its whole list. Each B run with at least as many
                // instructions is searched for A's first block start and walked forward from every
                // hit; B runs with fewer instructions are skipped.
                for (int id = 0; id < rangeB.size(); id++) {
                    if ((rangeB.get(id)).getCount() >= (rangeA.get(0))
                            .getCount()) {
                        instance = bbInstListsA.get(threadIndex).get(
                                rangeA.get(0).getStart());
                        long tkey = instance.getBB().getStartAddress();
                        range = rangeB.get(id);
                        rangeb = rangeA.get(0);
                        if (debug) {
                            System.out.format("    arrb => find A address "
                                    + "%016x in B elements %d to %d%n", tkey,
                                    (int) range.getStart(), (int) range
                                    .getEnd());
                        }
                        arrB.clear();
                        allValues(arrB, bbInstListsB.get(threadIndex),
                                range.getStart(), range.getEnd(),
                                tkey);
                        int limit = arrB.size();
                        if (debug) {
                            System.out.format("arrB size is %d%n",
                                    (int) arrB.size());
                        }
                        int value;
                        int[] intarr;
                        for (int x = 0; x < limit; x++) {
                            value = arrB.get(x);
                            intarr = new int[4];
                            if (syncBlocks(value, intarr, range,
                                    bbInstListsB.get(threadIndex), rangeb,
                                    bbInstListsA.get(threadIndex), false,
                                    false)) {
                                if (best != null) {
                                    if (best[0] < intarr[0]) {
                                        best = intarr;
                                    } else if (best[0] == intarr[0]) {
                                        if (best[2] > intarr[2]) {
                                            // check if earlier
                                            best = intarr;
                                        }
                                    }
                                } else {
                                    best = intarr;
                                }
                                if (debug) {
                                    System.out.format("    found one! %d instr "
                                            + "%d block Aindex=%d Bindex=%d%n",
                                            (int) intarr[0], (int) intarr[1],
                                            (int) intarr[2], (int) intarr[3]);
                                }
                            }
                        }
                    }
                }
            } else {
                // -----------------------------
                // all of B within A is only reported, not examined
                //
                if (debug) {
                    System.out.format("*** Looking at all of B in some section"
                            + " of A%n");
                }
            }
        }
    }

    /**
     * 
     * @param a
     *            boolean to determine whether threadIndex is Model A or Model B
     * @param thread
     *            to query
     * @return the boolean that denotes if thread is valid for the specific
     *         model
     */
    public boolean threadActive(boolean a, int thread) {
        // A thread number at or past the array length reports inactive instead of throwing; the
        // flags are set only by performSync.
        if (a) {
            if (thread < validAThreads.length) {
                return validAThreads[thread];
            } else {
                return false;
            }
        } else {
            if (thread < validBThreads.length) {
                return validBThreads[thread];
            } else {
                return false;
            }
        }
    }

    public int getTypeMap(String type) {
        // An opcode absent from the map gives null, and unboxing it to int throws
        // NullPointerException; setppcType checks containsKey before its lookups.
        return ppcType.get(type);
    }

    public void setTypeMap(String type) {
        ppcType.get(type);
    }

    /**
     * set the ppc type 
     */
    public void setppcType() {
        int count;
        Ppc ppc;

        // Either list is still null when no file was read for that model, and is then skipped. An
        // opcode absent from the map leaves that instruction's type untouched.
        if (ppcListA == null) {

        } else {
            // Each list must hold at least threads per-thread entries, since j runs to threads -
            // 1.
            for (int j = 0; j < threads; j++) {
                count = ppcListA.get(j).size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ppc = ppcListA.get(j).get(i);
                        String opCode = ppc.getOpCode();
                        if (ppcType.containsKey(opCode)) {
                            int x = ppcType.get(opCode);
                            ppcListA.get(j).get(i).setType(ppcType.get(opCode));
                        }

                    }
                }
            }
        }
        if (ppcListB == null) {
        } else {

            for (int j = 0; j < threads; j++) {
                count = ppcListB.get(j).size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        ppc = ppcListB.get(j).get(i);
                        String opCode = ppc.getOpCode();
                        if (ppcType.containsKey(opCode)) {
                            ppcListB.get(j).get(i).setType(ppcType.get(opCode));
                        }

                    }
                }
            }
        }
    }

    /**
     * read the instruction type file: each tab separated line holds an opcode
     * and its execution unit (ALU, ALU2, CY, DFU, DIV, DP, DX, LD, LDL, NOP,
     * PM, ST, STL), which is mapped to a type number
     * 
     * @param filename
     *            the resource or file to read
     */
    public void initTypeMap(String filename) {
        FileReader fstream = null;
        BufferedReader br = null;
        InputStream is = null;
        InputStreamReader isr = null;
        ppcType = new HashMap<String, Integer>();
        try {
            is = this.getClass().getResourceAsStream(filename);
            String pwd = this.getClass().getProtectionDomain().getCodeSource()
                    .getLocation().getPath();
            String f = null;

            if (is == null) {
                f = pwd.replace("JViewer2.jar", filename);
                System.out.println(filename + "ss" + f + "....");
            }

            System.out.println(pwd + "....");
            

            String strLine;
            int type = 0;
            if (is != null) {
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
            } else {
                fstream = new FileReader(f);
                br = new BufferedReader(fstream);

            }

            // Each line is an opcode, a tab and a unit name. Lines with fewer than two fields or
            // an unknown unit are skipped, and a repeated opcode takes the unit from its later
            // line. Example: an opcode paired with LD maps to 7.
            while ((strLine = br.readLine()) != null) {

                String[] parts = strLine.split("\t");
                if (parts.length < 2) {
                    continue;
                }
                if (parts[1].equals("ALU")) {
                    type = 0;
                } else if (parts[1].equals("ALU2")) {
                    type = 1;
                } else if (parts[1].equals("CY")) {
                    type = 2;
                } else if (parts[1].equals("DFU")) {
                    type = 3;
                } else if (parts[1].equals("DIV")) {
                    type = 4;
                } else if (parts[1].equals("DP")) {
                    type = 5;
                } else if (parts[1].equals("DX")) {
                    type = 6;
                } else if (parts[1].equals("LD")) {
                    type = 7;
                } else if (parts[1].equals("LDL")) {
                    type = 8;
                } else if (parts[1].equals("NOP")) {
                    type = 9;
                } else if (parts[1].equals("PM")) {
                    type = 10;
                } else if (parts[1].equals("ST")) {
                    type = 11;
                } else if (parts[1].equals("STL")) {
                    type = 12;
                } else {
                    continue;
                }

                ppcType.put(parts[0], type);
            }
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (FileNotFoundException e) {
            System.out.format("Could not find file! %s%n", filename);
        } catch (EOFException e) {
            System.out.println("End of file reached!");
        } catch (IOException e) {
            System.out.println("Some sort of IO issue!");
        }
    }

    /**
     * read a pipe, pvp or events.clean file into model A on the first call and
     * into model B afterwards
     * 
     * @param filename
     *            the file to read
     * @param model
     *            not used, a new model is created
     */
    public void ReadFile(String filename, Model model) {
        // The name after the last slash is split on dots, and its suffixes pick the reader.
        // Example: run.pipe.gz gives run, pipe and gz, so the gz branch checks the second-to-last
        // part and reads a pipe file; run.pvp goes straight to the pvp reader. Any other name is
        // read as an events.clean file.
        int slash = filename.lastIndexOf("/");

        String[] parts = filename.substring(slash + 1).split("\\.");

        if (0 == parts[parts.length - 1].compareTo("gz")) {
            if (0 == parts[parts.length - 2].compareTo("pipe")) {
                if (debug) {
                    System.out.format("Got a pipe %s%n", filename);
                }
                // A new Model is made for each file and assigned to the parameter, so the caller's
                // variable is not changed. Decoder.setModel points the static decoder at it before
                // the file is read. Pipe files use Model(0) and are opened with OpenFile before
                // ReadFile.
                model = new Model(0);
                Decoder.setModel(model);
                PipeFile fileIn = new PipeFile(model);
                fileIn.setFileName(filename);
                fileIn.OpenFile();
                fileIn.ReadFile();

                // The first file loaded becomes model A and clears first; every later call
                // replaces model B.
                if (first == true) {
                    modelA = model;
                    ppcListA = fileIn.getPpcList();
                    first = false;
                    modelAName = filename;

                } else {
                    modelB = model;
                    ppcListB = fileIn.getPpcList();
                    modelBName = filename;
                }
            } else {
                if (0 == parts[parts.length - 2].compareTo("pvp")) {
                    if (debug) {
                        System.out.format("Got a pvp %s%n", filename);
                    }
                    model = new Model(1);
                    Decoder.setModel(model);
                    PvpFile fileIn = new PvpFile(model);
                    fileIn.setFileName(filename);
                    fileIn.ReadFile();
                    if (first == true) {
                        modelA = model;
                        ppcListA = fileIn.getPpcList();
                        first = false;
                        modelAName = filename;
                    } else {
                        modelB = model;
                        ppcListB = fileIn.getPpcList();
                        modelBName = filename;
                    }
                } else {
                    // probably a eventsclean file
                    if (debug) {
                        System.out.format("Got a events.clean %s%n", filename);
                    }
                    model = new Model(1);
                    Decoder.setModel(model);
                    // events.clean files need setupFile before ReadFile, while pvp files are read
                    // right after setFileName.
                    EventsCleanFile fileIn = new EventsCleanFile(model, false);
                    fileIn.setFileName(filename);
                    fileIn.setupFile();
                    fileIn.ReadFile();
                    if (first == true) {
                        modelA = model;
                        ppcListA = fileIn.getPpcList();
                        first = false;
                        modelAName = filename;

                    } else {
                        modelB = model;
                        ppcListB = fileIn.getPpcList();
                        modelBName = filename;
                    }
                }
            }
        } else {
            // Without a .gz suffix the last part alone picks the reader, and each reader is driven
            // with the same steps as above.
            if (0 == parts[parts.length - 1].compareTo("pipe")) {
                if (debug) {
                    System.out.format("Got a pipe %s%n", filename);
                }
                model = new Model(0);
                Decoder.setModel(model);
                PipeFile fileIn = new PipeFile(model);
                fileIn.setFileName(filename);
                fileIn.OpenFile();
                fileIn.ReadFile();

                if (first == true) {
                    modelA = model;
                    ppcListA = fileIn.getPpcList();
                    first = false;
                    modelAName = filename;

                } else {
                    modelB = model;
                    ppcListB = fileIn.getPpcList();
                    modelBName = filename;
                }
            } else {
                if (0 == parts[parts.length - 1].compareTo("pvp")) {
                    if (debug) {
                        System.out.format("Got a pvp %s%n", filename);
                    }
                    model = new Model(1);
                    Decoder.setModel(model);
                    PvpFile fileIn = new PvpFile(model);
                    fileIn.setFileName(filename);
                    fileIn.ReadFile();
                    if (first == true) {
                        modelA = model;
                        ppcListA = fileIn.getPpcList();
                        first = false;
                        modelAName = filename;
                    } else {
                        modelB = model;
                        ppcListB = fileIn.getPpcList();
                        modelBName = filename;
                    }
                } else {
                    // probably a eventsclean file
                    if (debug) {
                        System.out.format("Got a events.clean %s%n", filename);
                    }
                    model = new Model(1);
                    Decoder.setModel(model);
                    EventsCleanFile fileIn = new EventsCleanFile(model, false);
                    fileIn.setFileName(filename);
                    fileIn.setupFile();
                    fileIn.ReadFile();
                    if (first == true) {
                        modelA = model;
                        ppcListA = fileIn.getPpcList();
                        first = false;
                        modelAName = filename;

                    } else {
                        modelB = model;
                        ppcListB = fileIn.getPpcList();
                        modelBName = filename;
                    }
                }
            }
        }

    }

    public static void main(String args[]) {
        // Example: -m a.map x.pipe y.pvp reads the map, then x into A and y into B; x.pipe alone
        // sets single mode. The two null models are only passed through, since ReadFile creates
        // its own.
        MapEntries m = new MapEntries();
        Model modelA = null;
        Model modelB = null;
        Sync sync = new Sync();
        for (int i = 0; i < args.length; i++) {
            // -m consumes the next argument as a map file. The first other argument and the one
            // after it, if any, are read as models A and B, and then the loop ends.
            if (0 == args[i].compareTo("-m")) {
                m.ReadMap(args[i + 1]);
                i++;
            } else {
                sync.ReadFile(args[i], modelA);
                if (i + 1 < args.length) {
                    sync.ReadFile(args[i + 1], modelB);
                } else {
                    sync.setSingle(true);
                }
                i = args.length;
            }

        }
        // UnifiedData is built around this Sync and has to be set before performSync, which binds
        // instructions into it.
        UnifiedData u = new UnifiedData(sync);
        sync.setData(u);
        sync.performSync();
    }


}
