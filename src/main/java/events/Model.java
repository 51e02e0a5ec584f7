/*
 * Catalogues numbered trace events and tracks, for each hardware thread, the newest definition of
 * every architected register so that register dependencies between instructions can be chained.
 * The constructor picks one of two event tables by format, resolves the ids of a few named events
 * in it, and empties all register slots. Event queries are keyed by an int id. Three methods add a
 * placeholder entry for an unknown id; the other lookups expect the id to be present. Register
 * records are created by the get*Src and set*Dst methods, each carrying the slot's current
 * definition. Only dependencyOrder and removeDef move the slots forward or back.
 */
package events;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An instance keeps one event table for its life unless makeCleanEventHash or makePipeEventHash is
 * called again. Both are public, and each call replaces eventHash wholesale. That drops every
 * count and any placeholder entry added since, and resets MaxEvent, Flush, Fetch, Complete and
 * m_events. The register slot arrays are built once in the constructor and neither builder touches
 * them, so a table rebuild leaves register chains as they were.
 */
public class Model {
  /**
   * Format selector fixed at construction: 0 chooses the pipe table built by makePipeEventHash,
   * and any other value chooses makeCleanEventHash. isPipe, getFormat and the placeholder code in
   * EventSymbol and EventUnit all branch on this same comparison with 0.
   */
  private int eventFormat;
  /**
   * Maps an event id, boxed to Integer on every put and get, to its EventEntry. Because the map is
   * a raw HashMap, each read casts the value back to EventEntry. A get on an absent id returns
   * null, so callers that dereference the result directly throw NullPointerException for ids that
   * were never added.
   */
  private HashMap eventHash = null;
  /**
   * Highest event id known. Each table builder sets it to its largest key (1049 for the clean
   * table, 1436 for the pipe table), and incrementEventCount raises it when it adds an entry with
   * a larger id. A new table key above the current value needs the constant raised as well.
   */
  private int MaxEvent;
  /**
   * Fetch holds the id whose short description is "fetch", and Complete the id for "complete";
   * both are copied from fixed positions of the eventsList search result. Either stays -1 when no
   * entry in the current table carries that text.
   */
  private int Fetch;
  private int Complete;
  /**
   * Id matched to the single flushList name, or -1 if absent. isMispredicted is the only method
   * here that reads it, so with -1 that test matches only an op whose event collection holds -1
   * itself.
   */
  private int Flush;
  /**
   * Fixed at 8 threads. A field initializer runs before the constructor body, so the table
   * builders called from the constructor already see 8 when they pass it to every EventEntry.
   * Every thread argument to the register methods indexes arrays of this length and must lie in
   * 0..7; a value of 8 or more throws ArrayIndexOutOfBoundsException.
   */
  private int threads = 8;
  /**
   * Result of the last findCrucialEvents call made by a builder. The builders search flushList
   * first and eventsList second, so this ends up holding five ids in eventsList order, index 0 for
   * "complete" through index 4 for "issue", with -1 for any name the table lacks.
   */
  private int m_events[];

  /**
   * Names searched with Arrays.binarySearch, so the array must stay in ascending String order or
   * the search result is undefined. The builders read fixed positions from the result, 0 for
   * Complete and 2 for Fetch, so inserting a name shifts them. For example, adding "decode" would
   * sort it to index 1 and move "fetch" to index 3.
   */
  private static String [] eventsList = {"complete", "dispatch", "fetch", "finish", "issue" };
  /**
   * One name only, so findCrucialEvents returns a one-slot array and the builders copy slot 0 into
   * Flush.
   */
  private static String [] flushList = {"branch_flush_guessed_wrong"};

  // Registers
  private DefUse [][] gpr;
  /**
   * Shared vector/float file with 64 slots per thread. 'F' and 'X' records index slots 0..31
   * directly by register number, while 'V' records add 32 and use slots 32..63. For example, V
   * register 5 on thread 2 lives in vpr[2][37] and F register 5 on the same thread in vpr[2][5].
   * Each slot holds the newest definition seen, or null.
   */
  private DefUse [][] vpr;
  /**
   * Eight slots per thread, indexed directly by the record's register number, so 'C' register
   * numbers must lie in 0..7.
   */
  private DefUse [][] cr;
  /**
   * xer, ctr and lr keep one slot per thread. Their records are built with register number -1, and
   * no array access in this class ever uses that number for them.
   */
  private DefUse []   xer;
  private DefUse []   ctr;
  private DefUse []   lr;

  private int format;
  /**
   * dataEnabled and resourceEnabled both start false in the constructor. This class only stores
   * them through the setters and returns them through the getters; no other method here reads
   * them.
   */
  private boolean dataEnabled;
  private boolean resourceEnabled;

  /**
   * Builds the event table first and the register slots second. Both must finish before any query,
   * because every event lookup dereferences eventHash and every register method indexes the slot
   * arrays.
   */
  public Model(int fmt) {
    eventFormat = fmt;
    resourceEnabled = false;
    dataEnabled = false;
    // Exactly 0 selects the pipe table; negative values and every positive value fall through to
    // the clean table.
    if (eventFormat == 0) {
      makePipeEventHash();
    } else {
      makeCleanEventHash();
    }
    // The outer arrays are sized by threads. gpr, vpr and cr get a row per thread in the loop
    // below, while xer, ctr and lr need no second dimension because each thread has a single slot
    // for them.
    gpr = new DefUse[threads][];
    vpr = new DefUse[threads][];
    cr = new DefUse[threads][];
    xer = new DefUse[threads];
    ctr = new DefUse[threads];
    lr = new DefUse[threads];

    // Every slot starts null, meaning no definition seen yet. dependencyOrder hands this null to
    // resolveOrder for the first record of each register, so the first definition of any register
    // begins a fresh chain.
    for (int x = 0; x < threads; x++) {
      gpr[x] = new DefUse[32];
      vpr[x] = new DefUse[64];

      // One pass of 32 covers all 64 vector slots by writing y and y+32 together; at y = 31 it
      // clears vpr[x][31] and vpr[x][63]. Changing the row width of vpr means changing this loop
      // too.
      for (int y = 0; y < 32; y++) {
        gpr[x][y] = null;
        vpr[x][y] = null;
        vpr[x][y+32] = null;
      } 

      // Eight fields per thread, matching the 0..7 range that getCSrc, setCDst, getDef, removeDef
      // and dependencyOrder index with.
      cr[x] = new DefUse[8];
      for (int y = 0; y < 8; y++) {
        cr[x][y] = null;
      }
      
      // The single-slot registers start empty the same way, so the first 'E', 'T' or 'L' record on
      // a thread resolves against null.
      xer[x] = null;
      ctr[x] = null;
      lr[x] = null;
    }
  }

  /**
   * Reads the category straight from the entry. The id must already be in the table: an absent key
   * gives null, and the call then throws NullPointerException. EventSymbol, EventUnit and
   * incrementEventCount are the methods that add missing ids, so calling one of them first for a
   * new id lets this call succeed.
   */
  public int EventCategory(int inp) {
    return ((EventEntry)eventHash.get(inp)).getCategory();
  }

  /**
   * Returns the stored color name. It is null for many clean-table entries and for any entry added
   * by incrementEventCount, so callers must allow a null string. The id must be present, as for
   * EventCategory.
   */
  public String EventColor(int inp) {
    return ((EventEntry)eventHash.get(inp)).getColor();
  }

  /**
   * Neither this lookup nor EventShortDescription registers a missing id; both need an id already
   * in the table.
   */
  public String EventDescription(int inp) {
    return ((EventEntry)eventHash.get(inp)).getDescription();
  }

  /**
   * The short description is the text findCrucialEvents compares against eventsList and flushList.
   * Changing an entry's short description can therefore change which ids Fetch, Complete and Flush
   * resolve to on the next table build.
   */
  public String EventShortDescription(int inp) {
    return ((EventEntry)eventHash.get(inp)).getShortDescription();
  }

  /**
   * Unlike the plain getters, this never fails on an unknown id. It inserts a placeholder with
   * symbol '?' and keeps it, so afterwards the id is valid for every other lookup, for
   * isValidEvent and for the counters. The placeholder does not raise MaxEvent.
   */
  public char EventSymbol(int inp) {
    EventEntry ee = (EventEntry)eventHash.get(inp);
    if (ee == null) {
      // The placeholder follows the format: pipe (0) gets "black", clean gets null. Its
      // description embeds the id, so id 77 gives "no idea (77)".
      if (eventFormat == 0) {
        ee = new EventEntry('?', "unknown", String.format("no idea (%d)", inp), "black", 0, 4096, threads);
      } else {
        ee = new EventEntry('?', "unknown", String.format("no idea (%d)", inp), null, 0, 4096, threads);
      }
      // Storing the placeholder means a second call for the same id finds it and returns the same
      // symbol without building another entry.
      eventHash.put(inp, ee);
    }

    return ee.getSymbol();
  }

  /**
   * Same lazy registration as EventSymbol with an identical placeholder. Whichever of the two is
   * called first for a new id creates the entry, and the other then reuses it; only the returned
   * field differs.
   */
  public int EventUnit(int inp) {
    EventEntry ee = (EventEntry)eventHash.get(inp);
    if (ee == null) {
      if (eventFormat == 0) {
        ee = new EventEntry('?', "unknown", String.format("no idea (%d)", inp), "black", 0, 4096, threads);
      } else {
        ee = new EventEntry('?', "unknown", String.format("no idea (%d)", inp), null, 0, 4096, threads);
      }
      eventHash.put(inp, ee);
    }
    return ee.getUnit();
  }

  /**
   * Links each register record of one instruction into its register's chain and advances the slot
   * tables. For every record, resolveOrder first receives the slot's current newest definition for
   * that register and thread. Only afterwards, if the record is a definition, is the slot
   * overwritten with it. Records are taken in the Dependency's own order, so an earlier definition
   * in that order becomes the predecessor seen by a later record of the same register.
   */
  public void dependencyOrder(Dependency inp) {
    // Example: if an instruction's records are a use of R3 followed by a definition of R3 on
    // thread 0, the use resolves against the earlier writer held in gpr[0][3]. The definition then
    // resolves against that same writer and replaces it. In the reverse order, the use would
    // resolve against this instruction's own definition.
    for (int x = 0; x < inp.getNumDeps(); x++) {
      DefUse du = inp.getDep(x);
      switch (du.getRF()) {
        case 'R':
          // Resolving before storing matters: swapping these two steps would make a definition
          // resolve against itself instead of against the earlier writer.
          du.resolveOrder(gpr[du.getThread()][du.getNum()]);
          // Uses never replace the slot, so any number of later uses still resolve against the
          // same writer until another definition of that register arrives.
          if (du.isDef()) {
            gpr[du.getThread()][du.getNum()] = du;
          }
          break;

        case 'V':
          // 'V' records use the upper half of the shared vector row, so V register 0 maps to slot
          // 32. 'F' and 'X' below use the lower half directly, so they share slots with each other
          // but never with 'V'.
          du.resolveOrder(vpr[du.getThread()][du.getNum()+32]);
          if (du.isDef()) {
            vpr[du.getThread()][du.getNum()+32] = du;
          }
          break;

        case 'F':
        case 'X':
          // 'F' falls through to the 'X' code, so a float definition becomes the predecessor of a
          // later 'X' record with the same number, and the reverse.
          du.resolveOrder(vpr[du.getThread()][du.getNum()]);
          if (du.isDef()) {
            vpr[du.getThread()][du.getNum()] = du;
          }
          break;

        case 'C':
          // The field number indexes the thread's eight-slot row directly, so a number outside
          // 0..7 throws ArrayIndexOutOfBoundsException.
          du.resolveOrder(cr[du.getThread()][du.getNum()]);
          if (du.isDef()) {
            cr[du.getThread()][du.getNum()] = du;
          }
          break;

        case 'T':
          // 'T', 'E' and 'L' records ignore the register number and use the thread's single ctr,
          // xer or lr slot.
          du.resolveOrder(ctr[du.getThread()]);
          if (du.isDef()) {
            ctr[du.getThread()] = du;
	  }
          break;

        case 'E':
          du.resolveOrder(xer[du.getThread()]);
          if (du.isDef()) {
            xer[du.getThread()] = du;
	  }
	  break;

        case 'L':
          du.resolveOrder(lr[du.getThread()]);
          if (du.isDef()) {
            lr[du.getThread()] = du;
	  }
          break;

        // An unrecognised register-file letter only prints a notice to standard output. That
        // record is neither resolved nor stored, and the loop moves on to the next record.
        default:
          System.out.format("What is register %c %n", du.getRF());
      } 
    }
  }

  /**
   * Returns, for each name in l, the id of the table entry whose short description equals it, at
   * the same index as the name, or -1 if none matches. l must be sorted ascending because it is
   * searched with Arrays.binarySearch. An empty l yields an empty array.
   */
  public int[] findCrucialEvents(String [] l) {
    int [] ret = new int[l.length];

    for (int x = 0; x < l.length; x++) {
      // Filling with -1 first is what marks a name as missing; without it an unmatched slot would
      // read as id 0, the array default.
      ret[x] = -1;
    }

    // The loop body does not depend on x. Each pass walks every entry and writes the same
    // positions, so the result is settled after the first pass and the later passes rewrite
    // identical values.
    for (int x = 0; x < l.length; x++) {
      // HashMap iteration order is not specified. When two entries share a short description that
      // appears in l, the code does not determine which of their ids ends up in ret.
      Iterator<Integer> it = eventHash.keySet().iterator();
      while (it.hasNext()) {
        Integer name = it.next();
        // binarySearch returns the index of a match, or -(insertion point) - 1 when the
        // description is not in l. With eventsList, the description "fetch" gives 2, while
        // "decode" would insert at 1, gives -2 and is skipped.
        int p = Arrays.binarySearch(l, ((EventEntry)eventHash.get(name)).getShortDescription());

        if (p >= 0) {
          // The match position doubles as the output index, which is why ret lines up with l entry
          // for entry.
          ret[p] = name.intValue();
        }
      }
    }

    return ret;
  }

  /**
   * Id resolved for "complete" when the table was last built, or -1 if that text was absent.
   */
  public int getComplete() {
    return Complete;
  }

  /**
   * Delegates to the entry's per-thread counter and passes the all flag through unchanged; its
   * effect is decided inside EventEntry. The id must be present, as for EventCategory.
   */
  public int getEventCount(int t, int thr, boolean all) {
    return ((EventEntry)eventHash.get(t)).getCount(thr, all);
  }

  /**
   * Total as computed by EventEntry; same present-id requirement as the other plain lookups.
   */
  public int getEventCountSum(int t, boolean all) {
    return ((EventEntry)eventHash.get(t)).getCountSum(all);
  }

  /**
   * Id resolved for "fetch", or -1 if that text was absent from the current table.
   */
  public int getFetch() {
    return Fetch;
  }

  /**
   * Id resolved from flushList, or -1; the same value isMispredicted tests against.
   */
  public int getFlush() {
    return Flush;
  }

  /**
   * Returns the constructor argument unchanged, so any nonzero value, not only 1, means the clean
   * table.
   */
  public int getFormat() {
    return eventFormat;
  }

  /**
   * Starts at the builder's constant and only grows, through incrementEventCount; nothing here
   * lowers it except a table rebuild.
   */
  public int getMax() {
    return MaxEvent;
  }

  /**
   * Returns the field itself, not a copy, so a caller writing into it changes what later callers
   * see. A table rebuild swaps in a new array.
   */
  public int [] getMEvents() {
    return m_events;
  }

  /**
   * Builds a use record (leading false) for condition-register field num on the given thread and
   * attaches it to instr through addDep. The record receives the field's current newest
   * definition, possibly null. The slot itself is unchanged here; dependencyOrder advances it
   * later.
   */
  public void getCSrc(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'C',num, thread, cr[thread][num]));
  }

  /**
   * Looks up the current newest definition without creating or changing anything. Returns null
   * when the register has not been defined yet, and for any letter outside the eight handled.
   */
  public DefUse getDef(int th, char rf, int i) {
    DefUse du = null;

    switch (rf) {
      // 'F' and 'X' read the same lower-half slot, so a float definition is also returned when
      // asked for an 'X' register with the same number.
      case 'F':
        du = vpr[th][i];
        break;
      case 'V':
        // Uses the same +32 offset as the setters and dependencyOrder; for example i = 10 reads
        // slot 42.
        du = vpr[th][i+32];
        break;
      case 'X':
        du = vpr[th][i];
        break;
      case 'R':
        du = gpr[th][i];
        break;
      // For 'L', 'T' and 'E' the index i is ignored, since each thread has one slot.
      case 'L':
        du = lr[th];
        break;
      case 'T':
        du = ctr[th];
        break;
      case 'C':
        du = cr[th][i];
        break;
      case 'E':
        du = xer[th];
        break;
      // Unknown letters leave du null, so callers cannot tell them apart from a register not yet
      // defined.
      default:
        break;
    }

    return du;
  }

  /**
   * Float use record. It indexes the lower half of vpr directly, so num must be 0..31 to stay
   * clear of the vector half.
   */
  public void getFSrc(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'F',num, thread, vpr[thread][num]));
  }

  /**
   * Link-register use; the number is -1 because the slot is per thread, not per register.
   */
  public void getLSrc(int thread, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'L',-1, thread, lr[thread]));
  }

  /**
   * General-register use; num indexes the thread's 32-slot row and must be 0..31.
   */
  public void getRSrc(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'R',num, thread, gpr[thread][num]));
  }

  /**
   * Count-register use, again with number -1 and the thread's single slot.
   */
  public void getTSrc(int thread, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'T',-1, thread, ctr[thread]));
  }

  /**
   * Vector use reads slot num+32, so num must be 0..31 for the index to fall in 32..63.
   */
  public void getVSrc(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'V',num, thread, vpr[thread][num+32]));
  }

  /**
   * 'X' use shares the float slots, so it sees whichever 'F' or 'X' definition of that number came
   * last.
   */
  public void getXSrc(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(false, instr,'X',num, thread, vpr[thread][num]));
  }

  /**
   * Counts one occurrence of event t on thread thr. A known id goes straight to the entry's
   * counter. An unknown id is reported on standard output and registered with symbol '?', its
   * number as name text and a null color. It is counted once, and MaxEvent is raised if needed.
   * Later calls for that id take the known path.
   */
  public void incrementEventCount(int t, int thr, boolean top) {
    EventEntry me = (EventEntry)eventHash.get(t);

    if (me == null) {
      System.out.format("eventFormat=%d: Unable to find event %d for thread %d%n", eventFormat, t, thr);
      // Both strings carry the id: t = 2000 gives "2000" and "event 2000".
      String ns = String.format("%d", t);
      String ds = String.format("event %d", t);

      me = new EventEntry('?', ns, ds, null, 0x1000, 0, threads);
      eventHash.put(t, me);
      me.incrementCount(thr, top);
      // Example: with the pipe table MaxEvent is 1436, so t = 2000 raises it to 2000, while an
      // unknown t = 9 leaves it unchanged.
      if (MaxEvent < t) {
        MaxEvent = t;
      }
    } else {
      me.incrementCount(thr, top);
    }
  }

  public boolean isDataEnabled() {
    return dataEnabled;
  }

  /**
   * Flush is autoboxed to Integer for contains, so it can match only if the op's event collection
   * holds Integer values. With Flush at -1, the test is true only if -1 itself is in that
   * collection.
   */
  public boolean isMispredicted(Ops inp) {
    return inp.getEvents().contains(Flush);
  }

  /**
   * Same test as eventFormat == 0; every nonzero format reports false.
   */
  public boolean isPipe() {
    if (eventFormat == 0) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isResourceEnabled() {
    return resourceEnabled;
  }

  /**
   * The result comes solely from containsKey. Ids added as placeholders by EventSymbol, EventUnit
   * or incrementEventCount count as valid too.
   */
  public boolean isValidEvent(int a) {
    EventEntry me = (EventEntry)eventHash.get(a);

    return eventHash.containsKey(a);
  }

  /**
   * Replaces the table with the clean-format catalogue, then sets MaxEvent and resolves Flush,
   * Fetch and Complete by text. Keys run 1..121, 131..173, 200, 502..527, 1000..1007, 1010..1017,
   * 1020..1027 and 1030..1049. Ids in the gaps are unknown until some method registers a
   * placeholder for them.
   */
  public void makeCleanEventHash() {
    // A new map is made on every call, so rebuilding clears all counts and placeholders; keys are
    // autoboxed Integers.
    eventHash = new HashMap();

    // Each entry receives, in order, a display symbol, two text strings, a color name or null, two
    // integers handled inside EventEntry, and the thread count. Symbols are not unique; for
    // example 'V' is used by keys 1 and 78, so the key, not the symbol, identifies an event.
    eventHash.put(1, new EventEntry('V', "fetch",   "fetch completed",        "blue", 1, 1, threads));
    eventHash.put(2, new EventEntry('D', "decode",   "instruction in one stage of decode", "blue", 1, 128, threads));
    eventHash.put(3, new EventEntry('M', "dispatch",   "instruction is dispatched",  "green", 2, 1, threads));
    eventHash.put(4, new EventEntry('I', "issue",   "instruction is issued",    "black", 2, 1, threads));
    eventHash.put(5, new EventEntry('f', "finish",   "instruction finished",    "black", 2, 1, threads));
    eventHash.put(6, new EventEntry('C', "complete",   "instruction completed",   "blue", 2, 1, threads));
    eventHash.put(7, new EventEntry('@', "mispredicted branch flush",   "mispredicted branch flush",   null, 1, 1, threads));
    // Keys 8 and 71 carry identical "lsu flush" text in both strings, so any text-based match
    // could not tell them apart. Neither text appears in eventsList or flushList.
    eventHash.put(8, new EventEntry('#', "lsu flush",    "lsu flush",   null, 3, 2, threads));
    eventHash.put(9, new EventEntry('%', "other flush",    "other flush",   null, 3, 2, threads));
    eventHash.put(10, new EventEntry('F', "ifetch initiated",    "ifetch initiated",   null, 1, 128, threads));
    eventHash.put(11, new EventEntry('m', "icache miss",    "icache miss",   null, 1, 32, threads));
    eventHash.put(12, new EventEntry('i', "ifetch erat miss",    "ifetch erat miss",   "red", 1, 32, threads));
    eventHash.put(13, new EventEntry('r', "ifetch redirect",    "ifetch redirect",   null, 1, 2, threads));
    eventHash.put(14, new EventEntry('&', "inst_flushed",    "instruction flushed",   null, 2, 2, threads));
    eventHash.put(15, new EventEntry('M', "dcache miss",     "dcache miss",       null, 3, 32, threads));
    eventHash.put(16, new EventEntry('E', "derat miss",      "derat miss",        null, 3, 32, threads));
    eventHash.put(17, new EventEntry('J', "lsu reject",      "lsu reject",        null, 3,  4, threads));
    eventHash.put(18, new EventEntry('x', "load l2 miss",    "load l2 miss",      null, 3, 32, threads));
    eventHash.put(19, new EventEntry('X', "load l3 miss",    "load l3 miss",      null, 3, 32, threads));
    eventHash.put(20, new EventEntry('s', "store request",   "store request to nest", null, 3, 128, threads));
    eventHash.put(21, new EventEntry('b', "ifar stall ibuf",    "ifar stall ibuf full",   null, 1, 64, threads));
    eventHash.put(22, new EventEntry('t', "ifar stall itag",    "ifar stall itag unavailable",   null, 1, 64, threads));
    eventHash.put(23, new EventEntry('G', "ifar stall gct",     "ifar stall - gct unavailable",   null, 1, 64, threads));
    eventHash.put(24, new EventEntry('!', "data coming xlate",  "data coming xlate",     null, 4, 128, threads));
    eventHash.put(25, new EventEntry('/', "data coming instr",  "data coming instr",     null, 4, 128, threads));
    eventHash.put(26, new EventEntry('!', "data coming load",   "data coming load",     null, 4, 128, threads));
    eventHash.put(27, new EventEntry('<', "fpq full", "fpq full", null, 2, 64, threads));
    eventHash.put(28, new EventEntry('a', "rc issue", "rc issue", null, 2, 64, threads));
    eventHash.put(29, new EventEntry('P', "rc dispatch", "rc dispatch", null, 2, 64, threads));
    eventHash.put(30, new EventEntry('p', "rc deallocate", "rc deallocate", null, 2, 64, threads));
    // Flush is not tied to this or any key here. It is set at the end of this method from
    // whichever entry's short description equals the flushList name.
    eventHash.put(31, new EventEntry('p', "branch_flush_guessed_wrong", "branch mispredict", "magenta", 1, 1, threads));
    eventHash.put(32, new EventEntry('g', "group transfer", "group transfer", "blue", 5, 8, threads));
    eventHash.put(33, new EventEntry('S', "SRQ deallocate", "SRQ deallocate",     null, 3,  8, threads));
    eventHash.put(34, new EventEntry('^', "store stall", "store stall",     null, 3,  64, threads));
    eventHash.put(35, new EventEntry('0', "RF for FXU0 unit", "RF for FXU0 unit",    "blue", 2, 8, threads));
    eventHash.put(36, new EventEntry('8', "RF for FXU1 unit", "RF for FXU1 unit",    "blue", 2, 8, threads));
    eventHash.put(37, new EventEntry('2', "RF for LSU0 unit", "RF for LSU0 unit",    "blue", 2, 8, threads));
    eventHash.put(38, new EventEntry('g', "RF for LSU1 unit", "RF for LSU1 unit",    "blue", 2, 8, threads));
    eventHash.put(39, new EventEntry('3', "RF for LU0 unit",  "RF for LU0 unit",    "blue", 2, 8, threads));
    eventHash.put(40, new EventEntry('h', "RF for LU1 unit",  "RF for LU1 unit",    "blue", 2, 8, threads));
    eventHash.put(41, new EventEntry('4', "RF for VSU0 unit",  "RF for VSU0 unit",    "blue", 2, 8, threads));
    eventHash.put(42, new EventEntry('j', "RF for VSU1 unit",  "RF for VSU1 unit",    "blue", 2, 8, threads));
    eventHash.put(43, new EventEntry('7', "RF for CRU unit",  "RF for CRU unit",    "blue", 2, 8, threads));
    eventHash.put(44, new EventEntry('6', "RF for BRU unit",  "RF for BRU unit",    "blue", 2, 8, threads));
    eventHash.put(45, new EventEntry('T', "DTLB miss",  "DTLB miss",    "red", 3, 32, threads));
    eventHash.put(46, new EventEntry('w', "ITLB miss",  "ITLB miss",    "red", 1, 32, threads));
    eventHash.put(47, new EventEntry('g', "BTAC ghost branch",  "BTAC ghost branch",    null, 1, 128, threads));
    eventHash.put(48, new EventEntry('a', "BTAC wrong address",  "BTAC wrong address",    null, 1, 128, threads));
    eventHash.put(49, new EventEntry('B', "BTAC prediction",  "BTAC prediction",    null, 1, 128, threads));
    eventHash.put(50, new EventEntry('u', "Ierat reload",  "Ierat reload",    null, 1, 32, threads));
    eventHash.put(51, new EventEntry('U', "Derat reload",  "Derat reload",    null, 3, 32, threads));
    eventHash.put(52, new EventEntry('x', "Group transfer hold",  "Group transfer hold",    null, 1, 64, threads));
    eventHash.put(53, new EventEntry('s', "Group setup hold",  "Group setup hold",    null, 1, 64, threads));
    eventHash.put(54, new EventEntry('h', "Group dispatch hold",  "Group dispatch hold",    null, 1, 64, threads));
    eventHash.put(55, new EventEntry('m', "ICache miss",  "ICache miss",    "red", 1, 32, threads));
    eventHash.put(56, new EventEntry('r', "vs0 src not ready reject",  "vs0 src not ready reject",    null, 2, 4, threads));
    eventHash.put(57, new EventEntry('C', "ld with i bit set",  "ld with i bit set",    null, 3, 128, threads));
    eventHash.put(58, new EventEntry('g', "ld with g bit set",  "ld with g bit set",    null, 3, 128, threads));
    eventHash.put(59, new EventEntry('a', "lhs alias match",  "lhs alias match",    null, 3, 128, threads));
    eventHash.put(60, new EventEntry('w', "lhs same group, can't forward",  "lhs same group, can't forward",    null, 3, 128, threads));
    eventHash.put(61, new EventEntry('n', "shl flush next",  "shl flush next",    "magenta", 3, 2, threads));
    eventHash.put(62, new EventEntry('l', "lhl flush next",  "lhl flush next",    null, 3, 2, threads));
    eventHash.put(63, new EventEntry('x', "larx hit larx",  "larx hit larx",    null, 3, 128, threads));
    eventHash.put(64, new EventEntry('t', "atomic lq op",  "atomic lq op",    null, 3, 128, threads));
    eventHash.put(65, new EventEntry('r', "rmsc",  "rmsc",    null, 3, 128, threads));
    eventHash.put(66, new EventEntry('C', "ld cache inhibited",  "ld cache inhibited",    null, 3, 128, threads));
    eventHash.put(67, new EventEntry('u', "shl ucode finish flush next",  "shl ucode finish flush next",    null, 3, 2, threads));
    eventHash.put(68, new EventEntry('u', "lhl ucode finish flush next",  "lhl ucode finish flush next",    null, 3, 2, threads));
    eventHash.put(69, new EventEntry('U', "unaligned data",  "unaligned data",    null, 3, 128, threads));
    eventHash.put(70, new EventEntry('%', "lsu other flush",    "lsu other flush",   null, 3, 2, threads));
    eventHash.put(71, new EventEntry('#', "lsu flush",    "lsu flush",   null, 3, 2, threads));
    eventHash.put(72, new EventEntry('E', "L2 bus ecc", "L2 bus ecc", null, 3,  128, threads));
    eventHash.put(73, new EventEntry('i', "spec issue", "spec issue", null, 2,  128, threads));
    eventHash.put(74, new EventEntry('h', "disp hold", "disp hold", null, 2,  32, threads));
    eventHash.put(75, new EventEntry('l', "disp hold - group collision", "disp hold - group collision", null, 2,  64, threads));
    eventHash.put(76, new EventEntry('P', "disp hold - umapper full", "disp hold - umapper full", null, 2,  64, threads));
    eventHash.put(77, new EventEntry('G', "disp hold - gprm full", "disp hold - gprm full", null, 2,  64, threads));
    eventHash.put(78, new EventEntry('V', "disp hold - vsrm full", "disp hold - vsrm full", null, 2,  64, threads));
    eventHash.put(79, new EventEntry('X', "disp hold - xerm full", "disp hold - xerm full", "red", 2,  64, threads));
    eventHash.put(80, new EventEntry('3', "disp hold - crm full", "disp hold - crm full", "red", 2,  64, threads));
    eventHash.put(81, new EventEntry('K', "disp hold - lkcntm full", "disp hold - lkcntm full", null, 2,  64, threads));
    eventHash.put(82, new EventEntry('x', "disp hold - uniq full", "disp hold - uniq full", "red", 2,  64, threads));
    eventHash.put(83, new EventEntry('L', "disp hold - lstag full", "disp hold - lstag full", null, 2,  64, threads));
    eventHash.put(84, new EventEntry('H', "DL1 multihit", "DL1 multihit", null, 3,  32, threads));
    eventHash.put(85, new EventEntry('a', "demand load", "demand load", null, 3,  128, threads));
    eventHash.put(86, new EventEntry('b', "DL1 demand hit", "DL1 demand hit", null, 3,  32, threads));
    eventHash.put(87, new EventEntry('G', "DL1 demand miss", "DL1 demand miss", "green", 3,  32, threads));
    eventHash.put(88, new EventEntry('k', "reject - resource conflict", "reject - resource conflict", null, 2,  4, threads));
    eventHash.put(89, new EventEntry('j', "reject - other", "reject - CRQ mfspr || mt/mf SPR other pipe || DL cancel", null, 2,  4, threads));
    eventHash.put(90, new EventEntry('w', "reject - src in SAR", "reject - src in SAR", null, 2,  4, threads));
    eventHash.put(91, new EventEntry('S', "reject - src not ready", "reject - src not ready", "red", 2,  4, threads));
    eventHash.put(92, new EventEntry('D', "demand load ddir hit", "demand load ddir hit", null, 3,  32, threads));
    eventHash.put(93, new EventEntry('n', "lsu reject - recycle issue collision", "lsu reject - recycle issue collision", null, 3,  4, threads));
    eventHash.put(94, new EventEntry('H', "lsu reject - setp multi hit", "lsu reject - setp multi hit", null, 3,  4, threads));
    eventHash.put(95, new EventEntry('O', "lsu reject - setp hit tag miss", "lsu reject - setp hit tag miss", null, 3,  4, threads));
    eventHash.put(96, new EventEntry('q', "lsu reject - ieq1 not ntc", "lsu reject - ieq1 not ntc", null, 3,  4, threads));
    eventHash.put(97, new EventEntry('R', "lsu reject - rmsc mode not ntc", "lsu reject - rmsc mode not ntc", null, 3,  4, threads));
    eventHash.put(98, new EventEntry('Y', "lsu reject - ieq1 lhs", "lsu reject - ieq1 lhs", null, 3,  4, threads));
    eventHash.put(99, new EventEntry('z', "lsu reject - slb op busy", "lsu reject - slb op busy", null, 3,  4, threads));
    eventHash.put(100, new EventEntry('B', "lsu reject - bank collision", "lsu reject - bank collision", null, 3,  4, threads));
    eventHash.put(101, new EventEntry('A', "lsu reject - erat miss", "lsu reject - erat miss", "blue", 3,  4, threads));
    eventHash.put(102, new EventEntry('W', "lsu reject - stfwd issue collision", "lsu reject - stfwd issue collision", null, 3,  4, threads));
    eventHash.put(103, new EventEntry('N', "lsu reject - mfspr issue collision", "lsu reject - mfspr issue collision", null, 3,  4, threads));
    eventHash.put(104, new EventEntry('U', "lsu reject - unalign recycle issue collision", "lsu reject - unalign recycle issue collision", null, 3,  4, threads));
    eventHash.put(105, new EventEntry('j', "lsu reject - lhs can not forward", "lsu reject - lhs can not forward", "red", 3,  4, threads));
    eventHash.put(106, new EventEntry('y', "lsu reject - lmq touch tmloada larxa reject", "lsu reject - lmq touch tmloada larxa reject", null, 3,  4, threads));
    eventHash.put(107, new EventEntry('Z', "lsu reject - se mode wr sdar collision", "lsu reject - se mode wr sdar collision", null, 3,  4, threads));
    eventHash.put(108, new EventEntry('m', "disp group merged in GCT", "disp group merged in GCT", "blue", 2, 8, threads));
    // Keys 109..112 name quads 0..3 with symbols '0'..'3', each equal to the key minus 109. Pipe
    // keys 900..903 carry the same descriptions.
    eventHash.put(109, new EventEntry('0', "In Unified Issue Queue Quad 0", "In Unified Issue Queue Quad 0", "blue", 2, 8, threads));
    eventHash.put(110, new EventEntry('1', "In Unified Issue Queue Quad 1", "In Unified Issue Queue Quad 1", "blue", 2, 8, threads));
    eventHash.put(111, new EventEntry('2', "In Unified Issue Queue Quad 2", "In Unified Issue Queue Quad 2", "blue", 2, 8, threads));
    eventHash.put(112, new EventEntry('3', "In Unified Issue Queue Quad 3", "In Unified Issue Queue Quad 3", "blue", 2, 8, threads));
    eventHash.put(113, new EventEntry('s', "lsu - store request sent to nest", "lsu - store request sent to nest", null, 3,  8, threads));
    eventHash.put(114, new EventEntry('I', "Issue stall - waiting for real lstag", "Issue stall - waiting for real lstag", "red", 2,  8, threads));
    eventHash.put(115, new EventEntry('c', "setup hold - GCT full", "setup hold - GCT full", "red", 2,  64, threads));
    eventHash.put(116, new EventEntry('>', "lsu reject - load hit reload", "lsu reject - load hit reload", null, 2, 4, threads));
    eventHash.put(117, new EventEntry('!', "Data coming", "Data coming", null, 2,  4, threads));
    eventHash.put(118, new EventEntry('e', "lsu reject - extended reject", "lsu reject - extended reject", null, 2, 4, threads));
    eventHash.put(119, new EventEntry('o', "lsu reject - next reject", "lsu reject - next reject", null, 2, 4, threads));
    eventHash.put(120, new EventEntry('n', "BC+8 converted - branch not taken", "BC+8 converted - branch not taken", null, 2,  4, threads));
    eventHash.put(121, new EventEntry('t', "BC+8 converted - branch taken", "BC+8 converted - branch taken", null, 2,  4, threads));
    eventHash.put(131, new EventEntry('R', "RX:LSU Recycle",             "LSU Recycle",         null, 3, 4, threads));
    eventHash.put(132, new EventEntry('I', "Address Bus to LSU Issue", "Address Bus to LSU Issue", null, 3, 4, threads));
    eventHash.put(133, new EventEntry('D', "xmit", "xmit", "blue", 5, 8, threads));
    eventHash.put(134, new EventEntry('x', "Xmit hold", "Xmit hold",  null, 1, 64, threads));
    // Keys 135..142, 143..150 and 151..158 form three runs of eight units. Each unit is numbered
    // by its offset within the run, with symbols '0'..'7', 'a'..'h' and 'A'..'H'; for example key
    // 147 is LS4 with 'e' because 147 - 143 = 4. Some name strings end with a space (keys 135,
    // 143, 159, 160), and exact text matches must include it.
    eventHash.put(135, new EventEntry('0', "RF for EX0 ", "RF for EX0",    "blue", 2, 8, threads));
    eventHash.put(136, new EventEntry('1', "RF for EX1", "RF for EX1",    "blue", 2, 8, threads));
    eventHash.put(137, new EventEntry('2', "RF for EX2", "RF for EX2",    "blue", 2, 8, threads));
    eventHash.put(138, new EventEntry('3', "RF for EX3", "RF for EX3",    "blue", 2, 8, threads));
    eventHash.put(139, new EventEntry('4', "RF for EX4", "RF for EX4",    "blue", 2, 8, threads));
    eventHash.put(140, new EventEntry('5', "RF for EX5", "RF for EX5",    "blue", 2, 8, threads));
    eventHash.put(141, new EventEntry('6', "RF for EX6", "RF for EX6",    "blue", 2, 8, threads));
    eventHash.put(142, new EventEntry('7', "RF for EX7", "RF for EX7",    "blue", 2, 8, threads));
    eventHash.put(143, new EventEntry('a', "RF for LS0 ", "RF for LS0",    "blue", 2, 8, threads));
    eventHash.put(144, new EventEntry('b', "RF for LS1", "RF for LS1",    "blue", 2, 8, threads));
    eventHash.put(145, new EventEntry('c', "RF for LS2", "RF for LS2",    "blue", 2, 8, threads));
    eventHash.put(146, new EventEntry('d', "RF for LS3", "RF for LS3",    "blue", 2, 8, threads));
    eventHash.put(147, new EventEntry('e', "RF for LS4", "RF for LS4",    "blue", 2, 8, threads));
    eventHash.put(148, new EventEntry('f', "RF for LS5", "RF for LS5",    "blue", 2, 8, threads));
    eventHash.put(149, new EventEntry('g', "RF for LS6", "RF for LS6",    "blue", 2, 8, threads));
    eventHash.put(150, new EventEntry('h', "RF for LS7", "RF for LS7",    "blue", 2, 8, threads));
    eventHash.put(151, new EventEntry('A', "RF for FP0", "RF for FP0",    "blue", 2, 8, threads));
    eventHash.put(152, new EventEntry('B', "RF for FP1", "RF for FP1",    "blue", 2, 8, threads));
    eventHash.put(153, new EventEntry('C', "RF for FP2", "RF for FP2",    "blue", 2, 8, threads));
    eventHash.put(154, new EventEntry('D', "RF for FP3", "RF for FP3",    "blue", 2, 8, threads));
    eventHash.put(155, new EventEntry('E', "RF for FP4", "RF for FP4",    "blue", 2, 8, threads));
    eventHash.put(156, new EventEntry('F', "RF for FP5", "RF for FP5",    "blue", 2, 8, threads));
    eventHash.put(157, new EventEntry('G', "RF for FP6", "RF for FP6",    "blue", 2, 8, threads));
    eventHash.put(158, new EventEntry('H', "RF for FP7", "RF for FP7",    "blue", 2, 8, threads));
    eventHash.put(159, new EventEntry('6', "RF for BR0 ", "RF for BR0 ",    "blue", 2, 8, threads));
    eventHash.put(160, new EventEntry('1', "RF for BR1 ", "RF for BR1 ",    "blue", 2, 8, threads));
    eventHash.put(161, new EventEntry('h', "IOP dispatch hold",  "IOP dispatch hold",  "blue",  1, 64, threads));
    eventHash.put(162, new EventEntry('R', "SRQ_DRAIN",  "SRQ DRAIN",  "blue",  1, 64, threads));
    eventHash.put(163, new EventEntry('2', "S2Q_DRAIN",  "S2Q DRAIN",  "blue",  1, 64, threads));
    eventHash.put(164, new EventEntry('0', "cEVENT_IOP_DISPATCH_SLICE0",  "  DISPATCH SLICE0",  "blue",  1, 64, threads));
    eventHash.put(165, new EventEntry('1', "cEVENT_IOP_DISPATCH_SLICE1",  "  DISPATCH SLICE1",  "blue",  1, 64, threads));
    eventHash.put(166, new EventEntry('2', "cEVENT_IOP_DISPATCH_SLICE2",  "  DISPATCH SLICE2",  "blue",  1, 64, threads));
    eventHash.put(167, new EventEntry('3', "cEVENT_IOP_DISPATCH_SLICE3",  "  DISPATCH SLICE3",  "blue",  1, 64, threads));
    eventHash.put(168, new EventEntry('0', "cEVENT_IOP_DISPATCH_BR_SLICE0",  " BR SLICE0",  "black",  1, 64, threads));
    eventHash.put(169, new EventEntry('1', "cEVENT_IOP_DISPATCH_BR_SLICE1",  " BR SLICE1",  "black",  1, 64, threads));
    eventHash.put(170, new EventEntry('A', "cEVENT_IOP_ISSUE_LSU_SLICE0",   " ISSUE LSU SLICE0",  "blue",  1, 64, threads));
    eventHash.put(171, new EventEntry('B', "cEVENT_IOP_ISSUE_LSU_SLICE1",   " ISSUE SLICE1",  "green",  1, 64, threads));
    eventHash.put(172, new EventEntry('C', "cEVENT_IOP_ISSUE_LSU_SLICE2",   " ISSUE SLICE2",  "green",  1, 64, threads));
    eventHash.put(173, new EventEntry('D', "cEVENT_IOP_ISSUE_LSU_SLICE3",   " ISSUE SLICE3",  "green",  1, 64, threads));
    // Key 200 stands alone between the 131..173 run and the 502..527 resource pairs.
    eventHash.put(200, new EventEntry('R', "RX:P9 pvp with fake event", "RX:P9 pvp with -- fake event",  null, 2, 4, threads));

    // Keys 502..527 come in pairs: an even key for allocated and the next odd key for deallocated
    // of the same resource, both sharing a symbol. For example 508 and 509 are the real srq pair
    // with 'S'. Pairs 522/523 and 524/525 carry identical text, so only the key distinguishes
    // them.
    eventHash.put(502, new EventEntry('E', "eat allocated",            "eat allocated",            null, 2, 4, threads));
    eventHash.put(503, new EventEntry('E', "eat deallocated",          "eat deallocated",          null, 2, 4, threads));
    eventHash.put(504, new EventEntry('G', "gct allocated",            "gct allocated",            null, 2, 4, threads));
    eventHash.put(505, new EventEntry('G', "gct deallocated",          "gct deallocated",          null, 2, 4, threads));
    eventHash.put(506, new EventEntry('L', "real lrq allocated",       "real lrq allocated",       null, 2, 4, threads));
    eventHash.put(507, new EventEntry('L', "real lrq deallocated",     "real lrq deallocated",     null, 2, 4, threads));
    eventHash.put(508, new EventEntry('S', "real srq allocated",       "real srq allocated",       null, 2, 4, threads));
    eventHash.put(509, new EventEntry('S', "real srq deallocated",     "real srq deallocated",     null, 2, 4, threads));
    eventHash.put(510, new EventEntry('I', "ibuf allocated",           "ibuf allocated",           null, 2, 4, threads));
    eventHash.put(511, new EventEntry('I', "ibuf deallocated",         "ibuf deallocated",         null, 2, 4, threads));
    eventHash.put(512, new EventEntry('U', "uniq allocated",           "uniq allocated",           null, 2, 4, threads));
    eventHash.put(513, new EventEntry('U', "uniq deallocated",         "uniq deallocated",         null, 2, 4, threads));
    eventHash.put(514, new EventEntry('C', "crq allocated",            "crq allocated",            null, 2, 4, threads));
    eventHash.put(515, new EventEntry('C', "crq deallocated",          "crq deallocated",          null, 2, 4, threads));
    eventHash.put(516, new EventEntry('B', "brq allocated",            "brq allocated",            null, 2, 4, threads));
    eventHash.put(517, new EventEntry('B', "brq deallocated",          "brq deallocated",          null, 2, 4, threads));
    eventHash.put(518, new EventEntry('L', "ltag allocated",           "ltag allocated",           null, 2, 4, threads));
    eventHash.put(519, new EventEntry('L', "ltag deallocated",         "ltag deallocated",         null, 2, 4, threads));
    eventHash.put(520, new EventEntry('S', "stag allocated",           "stag allocated",           null, 2, 4, threads));
    eventHash.put(521, new EventEntry('S', "stag deallocated",         "stag deallocated",         null, 2, 4, threads));
    eventHash.put(522, new EventEntry('M', "lmq allocated",            "lmq allocated",            null, 2, 4, threads));
    eventHash.put(523, new EventEntry('M', "lmq deallocated",          "lmq deallocated",          null, 2, 4, threads));
    eventHash.put(524, new EventEntry('M', "lmq allocated",            "lmq allocated",            null, 2, 4, threads));
    eventHash.put(525, new EventEntry('M', "lmq deallocated",          "lmq deallocated",          null, 2, 4, threads));
    eventHash.put(526, new EventEntry('U', "umapper target allocated", "umapper target allocated", null, 2, 4, threads));
    eventHash.put(527, new EventEntry('U', "umapper target deallocated","umapper target deallocated", null, 2, 4, threads));

    // Keys 1000..1007 name slices SL0..SL7 with symbols '0'..'7', so slice number = key - 1000 =
    // symbol digit.
    eventHash.put(1000, new EventEntry('0', "RF_for_SL0_FX_exec",        "RF_for_SL0_FX_exec",  null, 2, 4, threads));
    eventHash.put(1001, new EventEntry('1', "RF_for_SL1_FX_exec",        "RF_for_SL1_FX_exec",  null, 2, 4, threads));
    eventHash.put(1002, new EventEntry('2', "RF_for_SL2_FX_exec",        "RF_for_SL2_FX_exec",  null, 2, 4, threads));
    eventHash.put(1003, new EventEntry('3', "RF_for_SL3_FX_exec",        "RF_for_SL3_FX_exec",  null, 2, 4, threads));
    eventHash.put(1004, new EventEntry('4', "RF_for_SL4_FX_exec",        "RF_for_SL4_FX_exec",  null, 2, 4, threads));
    eventHash.put(1005, new EventEntry('5', "RF_for_SL5_FX_exec",        "RF_for_SL5_FX_exec",  null, 2, 4, threads));
    eventHash.put(1006, new EventEntry('6', "RF_for_SL6_FX_exec",        "RF_for_SL6_FX_exec",  null, 2, 4, threads));
    eventHash.put(1007, new EventEntry('7', "RF_for_SL7_FX_exec",        "RF_for_SL7_FX_exec",  null, 2, 4, threads));
    
    // In the 1010..1017 and 1020..1027 runs every entry carries the same SL0 text. Only the key
    // and the symbol digit differ, the digit being key minus the run base; for example 1013 has
    // '3'.
    eventHash.put(1010, new EventEntry('0', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1011, new EventEntry('1', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1012, new EventEntry('2', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1013, new EventEntry('3', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1014, new EventEntry('4', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1015, new EventEntry('5', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1016, new EventEntry('6', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    eventHash.put(1017, new EventEntry('7', "RF_for_SL0_FP_exec",        "RF_for_SL0_FP_exec",  null, 2, 4, threads));
    
    eventHash.put(1020, new EventEntry('0', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1021, new EventEntry('1', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1022, new EventEntry('2', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1023, new EventEntry('3', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1024, new EventEntry('4', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1025, new EventEntry('5', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1026, new EventEntry('6', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));
    eventHash.put(1027, new EventEntry('7', "RF_for_SL0_agen",        "RF_for_SL0_agen",  null, 2, 4, threads));

    // Keys 1030..1049 close the table, and 1049 is the largest key, matching the MaxEvent value
    // set just below.
    eventHash.put(1030, new EventEntry('e', "in_FX_exec",                "in_FX_exec",          null, 2, 4, threads));
    eventHash.put(1031, new EventEntry('p', "in_FP_exec",                "in_FP_exec",          null, 2, 4, threads));
    eventHash.put(1032, new EventEntry('a', "in_agen_execution",    "in_agen_execution",  null, 2, 4, threads));
    eventHash.put(1033, new EventEntry('$', "icache_access",             "icache_access",       null, 2, 4, threads));
    eventHash.put(1034, new EventEntry('$', "dcache_access",             "dcache_access",       null, 2, 4, threads));
    eventHash.put(1035, new EventEntry('e', "EX_for_FXU0_unit",          "EX_for_FXU0_unit",    null, 2, 4, threads));
    eventHash.put(1036, new EventEntry('e', "EX_for_FXU1_unit",          "EX_for_FXU1_unit",    null, 2, 4, threads));
    eventHash.put(1037, new EventEntry('e', "EX_for_LSU0_unit",          "EX_for_LSU0_unit",    null, 2, 4, threads));
    eventHash.put(1038, new EventEntry('e', "EX_for_LSU1_unit",          "EX_for_LSU1_unit",    null, 2, 4, threads));
    eventHash.put(1039, new EventEntry('e', "EX_for_LU0_unit",           "EX_for_LU0_unit",    null, 2, 4, threads));
    eventHash.put(1040, new EventEntry('e', "EX_for_LU1_unit",           "EX_for_LU1_unit",    null, 2, 4, threads));
    eventHash.put(1041, new EventEntry('p', "EX_for_VSU0_unit",          "EX_for_VSU0_unit",    null, 2, 4, threads));
    eventHash.put(1042, new EventEntry('p', "EX_for_VSU1_unit",          "EX_for_VSU1_unit",    null, 2, 4, threads));
    eventHash.put(1043, new EventEntry('e', "EX_for_CRU_unit",           "EX_for_CRU_unit",     null, 2, 4, threads));
    eventHash.put(1044, new EventEntry('e', "EX_for_BRU_unit",           "EX_for_BRU_unit",     null, 2, 4, threads));
    eventHash.put(1045, new EventEntry('r', "driving_resultBus",     "driving_resultBus",   null, 2, 4, threads));
    eventHash.put(1046, new EventEntry('X', "Issue blocked by multi-cycle instr",   "Issue blocked by multi-cycle instr",  null, 2, 4, threads));
    eventHash.put(1047, new EventEntry('y', "Issue blocked by unready dependences",   "Issue blocked by unready dependences",  null, 2, 4, threads));
    eventHash.put(1048, new EventEntry('W', "Dispatch blocked by IWindow full",   "Dispatch blocked by IWindow full",  null, 2, 4, threads));
    eventHash.put(1049, new EventEntry('S', "Dispatch blocked by unready dependences",   "Dispatch blocked by unready dependences",  null, 2, 4, threads));

    // Must equal the largest key put above; adding a higher key without raising it leaves getMax
    // short until incrementEventCount meets that id as unknown.
    MaxEvent = 1049;
    // flushList is searched first only to fill Flush. m_events is then overwritten by the
    // eventsList result, which is the array getMEvents returns.
    m_events = findCrucialEvents(this.flushList);
    Flush = m_events[0];

    // Index 2 of eventsList is "fetch" and index 0 is "complete", so these reads follow that
    // array's order. Names with no match leave -1.
    m_events = findCrucialEvents(this.eventsList);
    Fetch = m_events[2];
    Complete = m_events[0];

  }

  /**
   * Pipe-format catalogue, built the same way and closed with the same MaxEvent and
   * name-resolution steps as makeCleanEventHash, but with keys up to 1436. Keys form bands 1..84,
   * 100..159, 200..277, 300..331, 400..457, 500..521, 600..622, 700..708, 800..839, 900..912,
   * 1000..1037, 1101..1196, 1300..1303 and 1400..1436, with gaps inside several bands.
   */
  public void makePipeEventHash() {
    eventHash = new HashMap();
  
    // Key 9 is not put in this band, so it is unknown in the pipe format until a placeholder is
    // registered for it.
    eventHash.put(1, new EventEntry('F', "fetch start",   "fetch initiated",        "blue", 1, 0, threads));
    eventHash.put(2, new EventEntry('V', "fetch",   "fetch data back",        "blue", 1, 1, threads));
    eventHash.put(3, new EventEntry('B', "bt_calc",   "branch prediction occured",        "blue", 1, 0, threads));
    eventHash.put(4, new EventEntry('b', "clb",   "instruction installed in the CLB (instruction buffer)",        "blue", 1, 0, threads));
    eventHash.put(5, new EventEntry('D', "decode",   "instruction in one stage of decode",        "blue", 1, 0, threads));
    eventHash.put(6, new EventEntry('^', "decode_bubble",   "decode bubble due microcode",        "blue", 1, 0, threads));
    eventHash.put(7, new EventEntry('M', "dispatch",   "instruction is dispatched",  "green", 2, 1, threads)); 
    eventHash.put(8, new EventEntry('I', "issue",   "instruction is issued",    "black", 2, 1, threads));
    // Keys 10..19 carry symbols '0'..'9', each equal to the key minus 10. Key 20 sits between them
    // and 21, and keys 21..26 reuse symbols already given to other units, such as '2' for both 12
    // and 21.
    eventHash.put(10, new EventEntry('0', "fx0_unit", "in fx0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(11, new EventEntry('1', "fx1_unit", "in fx1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(12, new EventEntry('2', "lsu0_unit", "in lsu0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(13, new EventEntry('3', "lsu1_unit", "in lsu1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(14, new EventEntry('4', "fpu0_unit", "in fpu0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(15, new EventEntry('5', "fpu1_unit", "in fpu1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(16, new EventEntry('6', "br_unit", "in br unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(17, new EventEntry('7', "cr_unit", "in cr unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(18, new EventEntry('8', "fx2_unit", "in fx2 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(19, new EventEntry('9', "fx3_unit", "in fx3 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(20, new EventEntry('C', "complete",   "instruction completed",   "blue", 2, 1, threads));
    eventHash.put(21, new EventEntry('2', "fx_lsu0_unit", "fx op in lsu0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(22, new EventEntry('3', "fx_lsu1_unit", "fx op in lsu1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(23, new EventEntry('g', "fx_lsu2_unit", "fx op in lsu2 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(24, new EventEntry('g', "lsu2_unit", "in lsu2 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(25, new EventEntry('h', "lsu3_unit", "in lsu3 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(26, new EventEntry('h', "fx_lsu3_unit", "fx op in lsu3 unit at register file cycle",  "blue", 2, 0, threads));

    eventHash.put(27, new EventEntry('F', "vmx_store_cannot_issue_fp_block", "vmx store cannot issue due fp op blocking it",  "red", 2, 0, threads));
    eventHash.put(28, new EventEntry('R', "vmx_cannot_issue_result_bus_busy", "vmx op cannot issue due to result bus busy",  "red", 2, 0, threads));
    eventHash.put(29, new EventEntry('n', "vmx_op_in_private_issue_q", "vmx op entered private issue queue",  "blue", 2, 0, threads));
    eventHash.put(30, new EventEntry('m', "vmx_op_in_shared_issue_q", "vmx op entered shared issue queue",  "blue", 2, 0, threads));
    eventHash.put(31, new EventEntry('a', "vmx_store_data_unit", "in vmx store data unit at register file cycle",  "black", 2, 0, threads));
    eventHash.put(32, new EventEntry('p', "vmx_permute_unit", "in vmx permute unit at register file cycle",  "black", 2, 0, threads));
    eventHash.put(33, new EventEntry('s', "vmx_simple_unit", "in vmx simple unit at register file cycle",  "black", 2, 0, threads));
    eventHash.put(34, new EventEntry('c', "vmx_complex", "in vmx complex unit at register file cycle",  "black", 2, 0, threads));
    eventHash.put(35, new EventEntry('f', "vmx_float_unit", "in vmx float unit at register file cycle",  "black", 2, 0, threads));
    eventHash.put(36, new EventEntry('0', "vmx_xmit_issue0", "VMX issue xmit cycle from unified issue queue side 0",  "black", 2, 0, threads));
    eventHash.put(37, new EventEntry('1', "vmx_xmit_issue1", "VMX issue xmit cycle from unified issue queue side 1",  "black", 2, 0, threads));
    eventHash.put(38, new EventEntry('X', "vmx_reject_store_conflict_fp_store", "VMX store reject due to confict with FP store",  "red", 2, 0, threads));
    eventHash.put(39, new EventEntry('X', "fp_reject_store_conflict_vmx_store", "FP store reject due to confict with VMX store",  "red", 2, 0, threads));
    eventHash.put(40, new EventEntry('S', "isu_reject_srcs_not_ready",  "isu reject due to sources not ready",  "red", 2, 0, threads));
    eventHash.put(41, new EventEntry('E', "execute", "instruction in execute cycle",    "black", 2, 0, threads));
    eventHash.put(42, new EventEntry('f', "finish",   "instruction finished",    "black", 2, 1, threads));
    eventHash.put(43, new EventEntry('s', "cannot_issue_srcs_not_ready",   "cannot issue sources not ready",    "red", 2, 0, threads));
    eventHash.put(44, new EventEntry('u', "cannot_issue_unit_not_free",   "cannot issue unit not free",    "red", 2, 0, threads));
    eventHash.put(45, new EventEntry('t', "reject_addr_failed_d_erat_trans",   "reject failed d_erat address translation",    "red", 3, 0, threads));
    eventHash.put(46, new EventEntry('s', "store_forward_finish",   "store forward finish",    "black", 3, 0, threads));
    eventHash.put(47, new EventEntry('l', "cannot_issue_no_lrq",   "cannot issue due to no LRQ (load reorder queue) entry free",    "red", 2, 0, threads));
    eventHash.put(48, new EventEntry('r', "cannot_issue_no_srq",   "cannot issue due to no SRQ (store reorder queue) entry free",    "red", 2, 0, threads));
    eventHash.put(49, new EventEntry('v', "dispatch_hold_vmx_register_renames",   "dispatch hold due to lack of vmx register renames",    "red", 2, 0, threads)); 
    eventHash.put(50, new EventEntry('c', "dispatch_hold_completion_table_full",   "dispatch hold due to completion table full (GCT)",    "red", 2, 0, threads)); 
    eventHash.put(51, new EventEntry('l', "dispatch_hold_ran_out_of_lrqs",   "dispatch hold due to lack of LRQ (load reorder queue) entry",    "red", 2, 0, threads)); 
    eventHash.put(52, new EventEntry('s', "dispatch_hold_ran_out_of_srqs",   "dispatch hold due to lack of SRQ (store reorder queue) entry",    "red", 2, 0, threads)); 
    eventHash.put(53, new EventEntry('x', "dispatch_hold_fx_issue_queue_full",   "dispatch hold due to fx issue queue full",    "red", 2, 0, threads)); 
    eventHash.put(54, new EventEntry('b', "dispatch_hold_br_issue_queue_full",   "dispatch hold due to br issue queue full",    "red", 2, 0, threads)); 
    eventHash.put(55, new EventEntry('c', "dispatch_hold_cr_issue_queue_full",   "dispatch hold due to cr issue queue full",    "red", 2, 0, threads)); 
    eventHash.put(56, new EventEntry('f', "dispatch_hold_fp_issue_queue_full",   "dispatch hold due to fp issue queue full",    "red", 2, 0, threads)); 
    eventHash.put(57, new EventEntry('v', "dispatch_hold_vmx_issue_queue_full",   "dispatch hold due to vmx issue queue_full",    "red", 2, 0, threads)); 
    eventHash.put(58, new EventEntry('1', "dispatch_hold_gpr_register_renames",   "dispatch hold due to lack of gpr register renames",    "red", 2, 0, threads)); 
    eventHash.put(59, new EventEntry('2', "dispatch_hold_fpr_register_renames",   "dispatch hold due to lack of fpr register renames",    "red", 2, 0, threads)); 
    eventHash.put(60, new EventEntry('3', "dispatch_hold_cr_register_renames",   "dispatch hold due to lack of cr register renames",    "red", 2, 0, threads)); 
    eventHash.put(61, new EventEntry('4', "dispatch_hold_xer_register_renames",   "dispatch hold due to lack of xer register renames",    "red", 2, 0, threads)); 
    eventHash.put(62, new EventEntry('1', "dispatch_hold_serialized_op",   "dispatch hold due to serialized op",    "red", 2, 0, threads)); 
    eventHash.put(63, new EventEntry('b', "dispatch_hold_ran_out_of_biqs",   "dispatch hold due to ran out of biqs",    "red", 2, 0, threads)); 
    eventHash.put(64, new EventEntry('i', "dispatch_hold_isync_hold",   "dispatch hold due to isync hold",    "red", 2, 0, threads)); 
    eventHash.put(65, new EventEntry('w', "dispatch_hold_flush_window",   "dispatch hold due to flush window hold",    "red", 2, 0, threads)); 
    eventHash.put(66, new EventEntry('5', "dispatch_hold_lkct_register_renames",   "dispatch hold due to lack of link and count register renames",    "red", 2, 0, threads)); 
    eventHash.put(67, new EventEntry('i', "dispatch_hold_sync_hold",   "dispatch hold due to sync hold",    "red", 2, 0, threads));
    eventHash.put(68, new EventEntry('i', "dispatch_hold_spr_hold",   "dispatch hold due spr writter out and reader waiting",    "red", 2, 0, threads));
    eventHash.put(69, new EventEntry('R', "dispatch_hold_limit_fpr_vmx_map", "dispatch reject due to max number of FPQ (floating point issue queue) dispatched this cycle", "red", 2, 0, threads));
    eventHash.put(70, new EventEntry('T', "dispatch_transfer",  "Transfer op to issue queue",  "green",  2, 0, threads));
    eventHash.put(71, new EventEntry('L', "dispatch_hold_mapped_too_many_fv", "dispatch hold due to max number of FPQ (floating point issue queue) dispatched last cycle", "red", 2, 0, threads));
    eventHash.put(72, new EventEntry('d', "cannot_issue_dsp_bypass", "cannot issue cannot use the disaptch bypass", "red", 2, 0, threads));
    eventHash.put(73, new EventEntry('b', "br_unit2",     "in br unit #2 at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(74, new EventEntry('j', "fpu2_unit",     "in fpu2 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(75, new EventEntry('k', "fpu3_unit",     "in fpu3 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(76, new EventEntry('u', "dispatch_hold_umapper",     "dispatch hold due to lack of umapper entries",  "red", 2, 0, threads)); 
    eventHash.put(77, new EventEntry('c', "vmx_crypto_unit",     "in vmx crypto unit at register file cycle",  "black", 2, 0, threads)); 
    eventHash.put(78, new EventEntry('C', "vmx_crypto_reject",   "VSX Crypto iop reject",  "red", 2, 0, threads)); 
    eventHash.put(79, new EventEntry('B', "vsx_resource_busy",  "VSX resource busy",  "red", 2, 0, threads)); 
    eventHash.put(80, new EventEntry('A', "cannot_issue_std", "cannot issue due waiting for store agen to finish first",  "red", 2, 0, threads)); 
    eventHash.put(81, new EventEntry('W', "dispatch_hold_low_lsrq", "dispatch hold due to virtual LRQ or SRQ low",  "red", 2, 0, threads)); 
    eventHash.put(82, new EventEntry('A', "dispatch_hold_arch_limit", "dispatch hold due arch limit",  "red", 2, 0, threads)); 
    eventHash.put(83, new EventEntry('p', "lsaq_stall_prefetch", "lsaq issue hold because prefetch stole pipe",  "red", 2, 0, threads)); 
    eventHash.put(84, new EventEntry('i', "stall_iss_minus_one",     "Stall to sync issue of vector op",  "red", 2, 0, threads));

    eventHash.put(100, new EventEntry('a', "load_reject_result_bus_busy",  "load reject due to result bus busy",  "red", 3, 0, threads));
    eventHash.put(101, new EventEntry('b', "load_reject_erat_dir_update",  "load reject due to erat dir update",  "red", 3, 0, threads));
    eventHash.put(102, new EventEntry('c', "load_reject_L1_dir_update", "load reject due to L1 dir update",  "red", 3, 0, threads));
    eventHash.put(103, new EventEntry('d', "load_reject_miss_erat", "load reject due to miss erat",  "red", 3, 0, threads));
    eventHash.put(104, new EventEntry('e', "load_reject_miss_erat_and_tlb", "load reject due to miss erat and tlb",  "red", 3, 0, threads));
    eventHash.put(105, new EventEntry('f', "load_reject_hit_dcbz", "load reject due to hit dcbz",  "red", 3, 0, threads));
    eventHash.put(106, new EventEntry('g', "load_reject_hit_sync", "load reject due to hit sync",  "red", 3, 0, threads));
    eventHash.put(107, new EventEntry('h', "load_reject_hit_stwcx", "load reject due to hit stwcx",  "red", 3, 0, threads));
    eventHash.put(108, new EventEntry('i', "load_reject_lwarx_hit_lwarx", "load reject due to lwarx hit lwarx",  "red", 3, 0, threads));
    eventHash.put(109, new EventEntry('j', "load_reject_load_hit_store_diff_grp_no_sdq", "load reject due to load hit store diff group data not ready",  "red", 3, 0, threads));
    eventHash.put(110, new EventEntry('k', "load_reject_load_hit_store_diff_grp_not_cont", "load reject due to load hit store diff group addr not contained",  "red", 3, 0, threads));
    eventHash.put(111, new EventEntry('l', "load_reject_load_hit_L1_prefetch", "load reject due to load hit L1 prefetch",  "red", 3, 0, threads));
    eventHash.put(112, new EventEntry('m', "load_reject_load_hit_busy_bank", "load reject due to load hit busy bank",  "red", 3, 0, threads));
    eventHash.put(113, new EventEntry('n', "load_reject_miss_L1_and_ntc_load_rejecting",  "load reject due to miss L1 and NTC (next to complete) load rejecting",  "red", 3, 0, threads));
    eventHash.put(114, new EventEntry('o', "load_reject_miss_L1_and_addr_match_other_side", "load reject due to miss L1 and addr match other side",  "red", 3, 0, threads));
    eventHash.put(115, new EventEntry('p', "load_reject_miss_L1_and_lmq_no_room", "load reject due to miss L1",  "red", 3, 0, threads));
    eventHash.put(116, new EventEntry('q', "load_reject_miss_L1_and_lmq_invalidated", "load reject due to miss L1 and LMQ (load miss queue) invalidated by data returning",  "red", 3, 0, threads));
    eventHash.put(117, new EventEntry('r', "load_reject_miss_L1_and_lmq_coming_signal", "load reject due to miss L1 and data coming signal same cycle",  "red", 3, 0, threads));
    eventHash.put(118, new EventEntry('s', "load_reject_miss_L1_and_lmq_same_cycle", "load reject due to miss L1 and LMQ (load miss queue) same cycle",  "red", 3, 0, threads));
    eventHash.put(119, new EventEntry('t', "load_reject_miss_L1_and_lmq_on_lwarx", "load reject due to miss L1 and hit on lwarx",  "red", 3, 0, threads));
    eventHash.put(120, new EventEntry('u', "load_reject_miss_L1_and_cong_class_busy", "load reject due to miss L1 and congruence class busy",  "red", 3, 0, threads));
    eventHash.put(121, new EventEntry('v', "load_reject_miss_L1_and_no_lmq", "load reject due to miss L1 and no LMQ (load miss queue) entry free",  "red", 3, 0, threads));
    eventHash.put(122, new EventEntry('w', "load_reject_load_hit_store_partial_EA_cmp", "load reject due to load hit store partial EA compare",  "red", 3, 0, threads));
    eventHash.put(123, new EventEntry('r', "store_reject_result_bus_busy", "store reject due to results bus busy",  "red", 3, 0, threads));
    eventHash.put(124, new EventEntry('u', "store_reject_L1_dir_update", "store reject due to L1 directory update conflict",  "red", 3, 0, threads));
    eventHash.put(125, new EventEntry('w', "store_reject_erat_dir_update", "store reject due to erat update conflict",  "red", 3, 0, threads));
    eventHash.put(126, new EventEntry('w', "store_reject_L1_prefetch", "store reject due to L1 prefetch conflict",  "red", 3, 0, threads));
    eventHash.put(127, new EventEntry('s', "store_reject_need_srq", "store reject due to lack of SRQ (store reorder queue) entry",  "red", 3, 0, threads));
    eventHash.put(128, new EventEntry('!', "load_data_coming_sig", "load data coming signal",  "blue", 4, 0, threads));
    eventHash.put(129, new EventEntry('$', "load_data_coming_sig_crital", "load data coming signal for critical sector",  "green", 4, 0, threads));
    eventHash.put(130, new EventEntry('q', "load_reject_write_coll", "load reject due to collision with L1 write", "red", 3, 0, threads));
    eventHash.put(131, new EventEntry('e', "load_reject_miss_L1_and_L2_req",  "load reject due to L2 touch request this cycle", "red", 3, 0, threads));
    eventHash.put(132, new EventEntry('q', "load_reject_LHS_store_not_ready",  "load reject due to load and store issued on the same cycle with address overlap of bits [52:57]", "red", 3, 0, threads));
    eventHash.put(133, new EventEntry('b', "load_reject_lwarx_waits_on_lwarx",  "load reject lwarx waiting on previous lwarx", "red", 3, 0, threads));
    eventHash.put(134, new EventEntry('k', "load_reject_miss_L1_and_lmq_same_sector",  "load reject due to L1 miss and hit LMQ but same entry was for the same sector", "red", 3, 0, threads));
    eventHash.put(135, new EventEntry('R', "load_reject_inorder_reject",  "reject due to older agen op rejected", "red", 3, 0, threads));
    eventHash.put(136, new EventEntry('T', "unit_toggle_overwritten_by_shl_table",  "LSU unit toggle over written by SHL table hit", "blue", 2, 0, threads));
    eventHash.put(137, new EventEntry('H', "reject_vsx_hole",  "reject due to too many long VSX ops with ready short waiting", "red", 2, 0, threads));
    eventHash.put(138, new EventEntry('q', "cannot_issue_not_quad",  "cannot issue not my unified issue queue quad's cycle", "red", 2, 0, threads));
    eventHash.put(139, new EventEntry('g', "load_reject_guarded_not_ntc",  "load reject due guarded acces and not NTC", "red", 3, 0, threads));
    eventHash.put(140, new EventEntry('G', "load_makes_gps_request",  "load makes gps (memory) request", "green", 3, 0, threads));
    eventHash.put(141, new EventEntry('w', "load_reject_load_hit_store_same_grp_no_sdq", "load reject due to load hit store same group fully containted data not ready",  "red", 3, 0, threads));
    eventHash.put(142, new EventEntry('v', "load_data_valid_sig", "load data valid signal",  "blue", 3, 0, threads));
    eventHash.put(143, new EventEntry('L', "load_reject_no_lrq", "load reject, no LRQ",  "red", 3, 0, threads));
    eventHash.put(144, new EventEntry('S', "store_reject_no_srq", "store reject, no SRQ",  "red", 3, 0, threads));
    eventHash.put(145, new EventEntry('d', "store_goes_to_sdq", "store goes to SDQ from DARQ",  "blue", 3, 0, threads));

    eventHash.put(150, new EventEntry('b', "load_hit_store_forward_same_grp", "load store forward same group", "blue", 3, 0, threads));
    eventHash.put(151, new EventEntry('c', "load_hit_store_forward_diff_grp", "load store forward diff group",  "blue", 3, 0, threads));
    eventHash.put(152, new EventEntry('r', "load_hit_reload", "load hit reload, load see previous miss to same line, joins", "blue", 3, 0, threads));
    eventHash.put(153, new EventEntry('r', "reject_result_bus_busy", "reject due to result bus busy", "red", 2, 0, threads));
    eventHash.put(154, new EventEntry('U', "reject_unit_busy", "reject due to unit busy with multicycle", "red", 2, 0, threads));
    eventHash.put(155, new EventEntry('V', "convert_vsx_short_long", "convert short VSX op to long VSX timing to avoid result bus conflict", "blue", 2, 0, threads));
    eventHash.put(156, new EventEntry('Q', "reject_no_rtag", "reject due to no RTAG",  "red", 2, 0, threads));
    eventHash.put(157, new EventEntry('C', "flush_ntf_no_rtag", "flush me since NTF can't get a rtag",  "red", 2, 0, threads));
    eventHash.put(158, new EventEntry('c', "flush_ntf_no_rtag_other", "flush other since NTF can't get a rtag",  "red", 2, 0, threads));
    eventHash.put(159, new EventEntry('h', "load_hit_store_L1_hit", "flase LHS, hit L1D, run as L1 hit on delayed path",  "red", 2, 0, threads));


    eventHash.put(200, new EventEntry('e', "load_prefetch_touch_L2", "load prefetch touch L3", "blue", 3, 0, threads));
    eventHash.put(201, new EventEntry('f', "load_prefetch_issue_touch_L1", "load prefetch issue touch L1",  "blue", 3, 0, threads));
    eventHash.put(202, new EventEntry('w', "load_prefetch_killed_ntc_load_rejecting", "load prefetch killed due to ntc load rejecting", "red", 3, 0, threads));
    eventHash.put(203, new EventEntry('x', "load_prefetch_killed_hit_lmq", "load prefetch killed due to hit_ mq", "red", 3, 0, threads));
    eventHash.put(204, new EventEntry('y', "load_prefetch_killed_cong_class_busy", "load prefetch killed due to congruence class busy",  "red", 3, 0, threads));
    eventHash.put(205, new EventEntry('z', "load_prefetch_killed_no_lmq", "load prefetch killed due to no LMQ (load miss queue) entry free", "red", 3, 0, threads));
    eventHash.put(206, new EventEntry('N', "start_prefetch_stream", "Started a data prefetch stream",  "green", 4, 0, threads));
    eventHash.put(207, new EventEntry('H', "hit_prefetch_stream", "Hit a data prefetch stream",  "green", 4, 0, threads));
    eventHash.put(208, new EventEntry('G', "prefetch_to_gps", "Prefetch request sent to nest",  "blue", 4, 0, threads));
    eventHash.put(209, new EventEntry('k', "L2_touch_killed_pteg", "L3 touch killed by translation request",  "red", 4, 0, threads));
    // Keys 210..239 count lines ahead as key - 209, with symbols '1'..'9' then 'A'..'U' for
    // 10..30. For example key 225 is 16 lines ahead with 'G', six letters after 'A' = 10.
    eventHash.put(210, new EventEntry('1', "1_ahead", "1 line ahead",  "blue", 4, 0, threads));
    eventHash.put(211, new EventEntry('2', "2_ahead", "2 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(212, new EventEntry('3', "3_ahead", "3 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(213, new EventEntry('4', "4_ahead", "4 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(214, new EventEntry('5', "5_ahead", "5 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(215, new EventEntry('6', "6_ahead", "6 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(216, new EventEntry('7', "7_ahead", "7 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(217, new EventEntry('8', "8_ahead", "8 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(218, new EventEntry('9', "9_ahead", "9 lines ahead",   "blue", 4, 0, threads));
    eventHash.put(219, new EventEntry('A', "10_ahead", "10 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(220, new EventEntry('B', "11_ahead", "11 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(221, new EventEntry('C', "12_ahead", "12 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(222, new EventEntry('D', "13_ahead", "13 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(223, new EventEntry('E', "14_ahead", "14 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(224, new EventEntry('F', "15_ahead", "15 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(225, new EventEntry('G', "16_ahead", "16 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(226, new EventEntry('H', "17_ahead", "17 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(227, new EventEntry('I', "18_ahead", "18 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(228, new EventEntry('J', "19_ahead", "19 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(229, new EventEntry('K', "20_ahead", "20 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(230, new EventEntry('L', "21_ahead", "21 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(231, new EventEntry('M', "22_ahead", "22 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(232, new EventEntry('N', "23_ahead", "23 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(233, new EventEntry('O', "24_ahead", "24 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(234, new EventEntry('P', "25_ahead", "25 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(235, new EventEntry('Q', "26_ahead", "26 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(236, new EventEntry('R', "27_ahead", "27 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(237, new EventEntry('S', "28_ahead", "28 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(238, new EventEntry('T', "29_ahead", "29 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(239, new EventEntry('U', "30_ahead", "30 lines ahead",  "blue", 4, 0, threads));
    eventHash.put(240, new EventEntry('p', "load_prefetch_created", "Data Prefetch: L1 prefetch scheduled", "blue", 3, 0, threads));
    eventHash.put(241, new EventEntry('p', "load_prefetch_in_pipe", "Data Prefetch: L1 prefetch going to scratch register", "blue", 3, 0, threads));
    eventHash.put(242, new EventEntry('s', "load_prefetch_in_scratch_reg", "Data Prefetch: In scratch reg", "blue", 3, 0, threads));
    eventHash.put(243, new EventEntry('k', "load_prefetch_kill_hit_L1", "Data Prefetch: touch killed, hit L1", "red", 3, 0, threads));
    eventHash.put(244, new EventEntry('C', "load_prefetch_reject_cc", "Data Prefetch: touch rejected, too many congruence class", "red", 3, 0, threads));
    eventHash.put(245, new EventEntry('H', "load_prefetch_reject_gps_holdoff", "Data Prefetch: touch rejected, Memory holdoff", "red", 3, 0, threads));
    eventHash.put(246, new EventEntry('L', "load_prefetch_reject_LMQ_full", "Data Prefetch: touch rejected, LMQ full", "red", 3, 0, threads));
    eventHash.put(247, new EventEntry('K', "prefetch_stream_cleared", "Data Prefetch: Duplicate stream cleared", "red", 3, 0, threads));
    eventHash.put(248, new EventEntry('e', "load_prefetch_erat_update", "Data Prefetch: prefetch held due to ERAT update", "red", 3, 0, threads));
    eventHash.put(249, new EventEntry('L', "load_prefetch_L2_data_coming", "Data Prefetch: prefetch held due to L2 data coming", "red", 3, 0, threads));
    eventHash.put(250, new EventEntry('D', "load_prefetch_dispatched", "Data Prefetch: L1 prefetch dispatched to LSU", "blue", 3, 0, threads));
    eventHash.put(251, new EventEntry('q', "load_prefetch_reject_hit_store", "Data Prefetch: touch rejected, hit store to same line", "red", 3, 0, threads));
    eventHash.put(252, new EventEntry('k', "load_prefetch_killed_way_conflict", "Data Prefetch: touch killed, way conflict", "red", 3, 0, threads));
    eventHash.put(253, new EventEntry('s', "load_prefetch_scratch_reg_full", "Data Prefetch: L1 prefetch held due to scratch register is in use", "red", 3, 0, threads));
    eventHash.put(254, new EventEntry('-', "convert_prefetch_stream_up2down", "Data Prefetch: hit in PRQ shadow array, convert stream from up to down", "blue", 4, 0, threads));
    eventHash.put(255, new EventEntry('+', "convert_prefetch_stream_down2up", "Data Prefetch: hit in PRQ shadow array, convert stream from down to up", "blue", 4, 0, threads));
    eventHash.put(256, new EventEntry('d', "load_prefetch_delay_hit_other", "Data Prefetch: touch delayed, hit new prefetch", "red", 3, 0, threads));
    eventHash.put(257, new EventEntry('P', "load_prefetch_created_L3", "Data Prefetch: L3 prefetch scheduled", "blue", 3, 0, threads));
    eventHash.put(258, new EventEntry('2', "prefetch_to_LSU0", "Data Prefetch: prefetch issued to LSU0", "blue", 3, 0, threads));
    eventHash.put(259, new EventEntry('3', "prefetch_to_LU0",  "Data Prefetch: prefetch issued to LU0",  "blue", 3, 0, threads));
    eventHash.put(260, new EventEntry('g', "prefetch_to_LSU1", "Data Prefetch: prefetch issued to LSU1", "blue", 3, 0, threads));
    eventHash.put(261, new EventEntry('h', "prefetch_to_LU1",  "Data Prefetch: prefetch issued to LU1",  "blue", 3, 0, threads));
    eventHash.put(262, new EventEntry('D', "prefetch_machine_drop", "Data Prefetch: drop prefetch machine", "blue", 3, 0, threads));
    eventHash.put(263, new EventEntry('r', "prefetch_reject_limit", "Data Prefetch: Prefetch killed, hit reject limit", "red", 3, 0, threads));
    eventHash.put(264, new EventEntry('E', "prefetch_miss_erat",    "Data Prefetch: Missed Erat", "red", 3, 0, threads));
    eventHash.put(265, new EventEntry('A', "prefetch_got_emq",      "Data Prefetch: Got EMQ", "blue", 3, 0, threads));
    eventHash.put(266, new EventEntry('T', "prefetch_from_upr_to_lwr_pfm", "Data Prefetch: Transferred from upper to lower prefetch machine", "blue", 3, 0, threads));

    // Keys 270..277 name LS slices 0..7, with digit symbols equal to key - 270.
    eventHash.put(270, new EventEntry('0', "prefetch_to_slice0", "Data Prefetch: prefetch issued to LS slice0", "blue", 3, 0, threads));
    eventHash.put(271, new EventEntry('1', "prefetch_to_slice1", "Data Prefetch: prefetch issued to LS slice1", "blue", 3, 0, threads));
    eventHash.put(272, new EventEntry('2', "prefetch_to_slice2", "Data Prefetch: prefetch issued to LS slice2", "blue", 3, 0, threads));
    eventHash.put(273, new EventEntry('3', "prefetch_to_slice3", "Data Prefetch: prefetch issued to LS slice3", "blue", 3, 0, threads));
    eventHash.put(274, new EventEntry('4', "prefetch_to_slice4", "Data Prefetch: prefetch issued to LS slice4", "blue", 3, 0, threads));
    eventHash.put(275, new EventEntry('5', "prefetch_to_slice5", "Data Prefetch: prefetch issued to LS slice5", "blue", 3, 0, threads));
    eventHash.put(276, new EventEntry('6', "prefetch_to_slice6", "Data Prefetch: prefetch issued to LS slice6", "blue", 3, 0, threads));
    eventHash.put(277, new EventEntry('7', "prefetch_to_slice7", "Data Prefetch: prefetch issued to LS slice7", "blue", 3, 0, threads));

    eventHash.put(300, new EventEntry('e', "load_flush_hit_dcbz", "load flush due to hit dcbz", "magenta", 3, 0, threads));
    eventHash.put(301, new EventEntry('f', "load_flush_load_hit_store_same_grp", "load flush due to load hit store same group",  "magenta", 3, 0, threads));
    eventHash.put(302, new EventEntry('g', "mtmsr_flush", "mtmsr flush", "magenta", 2, 0, threads));
    eventHash.put(303, new EventEntry('h', "lwarx_flush_hit_younger_load", "lwarx flush due to hit younger load", "magenta", 3, 0, threads));
    eventHash.put(304, new EventEntry('i', "lwarx_flush_hit_younger_lwarx", "lwarx flush due to hit younger lwarx",  "magenta", 3, 0, threads));
    eventHash.put(305, new EventEntry('j', "load_flush_misalligned", "load flush due to misalligned load", "magenta", 3, 0, threads));
    eventHash.put(306, new EventEntry('k', "isync_flush_on_context_switch", "isync flush on context switch",  "magenta", 3, 0, threads));
    eventHash.put(307, new EventEntry('l', "dcbz_flush_hit_younger_load",  "dcbz flush due to hit younger load", "magenta", 3, 0, threads));
    eventHash.put(308, new EventEntry('m', "store_flush_hit_load_same_group",  "store flush due to hit load same group", "magenta", 3, 0, threads));
    eventHash.put(309, new EventEntry('n', "store_flush_hit_load_diff_group",  "store flush due to hit load diff group",  "magenta", 3, 0, threads));
    // As in the clean table, Flush is resolved by text at the end of this method and not fixed to
    // this key.
    eventHash.put(310, new EventEntry('p', "branch_flush_guessed_wrong", "branch flush due to guessed wrong",  "magenta", 1, 1, threads));
    eventHash.put(311, new EventEntry('e', "erat_updated",  "erat updated occured", "cyan", 3, 0, threads));
    eventHash.put(312, new EventEntry('@', "inst_flushed", "instruction was flushed",   "red", 2, 0, threads));
    eventHash.put(313, new EventEntry('H', "hit_L1_5", "hit L1.5",   "blue", 3, 0, threads));

    eventHash.put(314, new EventEntry('r', "load_reject_hit_req", "load reject due to collision other LSU request",   "red", 3, 0, threads));

    eventHash.put(315, new EventEntry('H', "load_hit_SHL_table_no_issue", "load reject due to SHL table hit and store has not issued", "red", 3, 0, threads));

    eventHash.put(316, new EventEntry('t', "btac_bht_disargee_target", "Btac/BHT disagree on branch target adress or branch slot", "red", 1, 0, threads));
    eventHash.put(317, new EventEntry('g', "btac_bht_disagree_taken", "Btac says taken bht says not taken", "red", 1, 0, threads));
    eventHash.put(318, new EventEntry('A', "btac_bht_agree", "Btac/BHT agree", "blue", 1, 0, threads));

    eventHash.put(319, new EventEntry('m', "load_reject_load_hit_busy_bank_reload",  "load reject due to load hit busy bank by reload", "red", 3, 0, threads));
    eventHash.put(320, new EventEntry('m', "load_reject_load_hit_busy_bank_store",  "load reject due to load hit busy bank by store write",  "red", 3, 0, threads));
    eventHash.put(321, new EventEntry('m', "load_reject_load_hit_busy_bank_load",  "load reject due to load hit busy bank other load",   "red", 3, 0, threads));

    eventHash.put(322, new EventEntry('Z', "stall_issue_ld_waits_st",  "Loads waits on store to update SDQ",   "red", 3, 0, threads));

    eventHash.put(323, new EventEntry('D', "darq_issue",  "Agen issues from DARQ",   "blue", 3, 0, threads));
    eventHash.put(324, new EventEntry('f', "darq_issue_fail",  "Agen not accepted into LSAQ",   "red", 3, 0, threads));
    eventHash.put(325, new EventEntry('E', "enter_lsqa",  "Agen enters LSAQ",   "blue", 3, 0, threads));

    eventHash.put(326, new EventEntry('D', "darq_issue_dat",  "Data issues from DARQ",   "blue", 3, 0, threads));
    eventHash.put(327, new EventEntry('f', "darq_issue_dat_fail",  "Data not accepted into SDQ",   "red", 3, 0, threads));

    eventHash.put(328, new EventEntry('w', "store_data_waits_srq",  "Store data waits for agen to get an SRQ",   "red", 3, 0, threads));
    eventHash.put(329, new EventEntry('S', "wait_on_srq",  "Store waits for SRQ",   "red", 3, 0, threads));
    eventHash.put(330, new EventEntry('L', "wait_on_lrq",  "Load waits for LRQ",   "red", 3, 0, threads));
    eventHash.put(331, new EventEntry('n', "wait_to_ntc",  "Wait until NTC",   "red", 3, 0, threads));

    eventHash.put(400, new EventEntry('C', "dispatch_flush_completion_table_full", "dispatch flush due to completion table full",  "red", 2, 0, threads));
    eventHash.put(401, new EventEntry('L', "dispatch_flush_ran_out_of_lrqs", "dispatch flush due to ran out of LRQ (load reorder queue)",  "red", 2, 0, threads));
    eventHash.put(402, new EventEntry('S', "dispatch_flush_ran_out_of_srqs", "dispatch flush due to ran out of SRQ (store reorder queue)", "red", 2, 0, threads));
    eventHash.put(403, new EventEntry('I', "dispatch_flush_spr_hold",  "dispatch flush due to spr hold",  "red", 2, 0, threads));
    eventHash.put(404, new EventEntry('I', "dispatch_flush_isync_hold",  "dispatch flush due to isync_hold",   "red", 2, 0, threads));
    eventHash.put(405, new EventEntry('S', "dispatch_flush_sync_hold",  "dispatch flush due to sync hold",  "red", 2, 0, threads));
    eventHash.put(406, new EventEntry('F', "dispatch_flush_fx_issue_queue_hold",  "dispatch flush due to fx issue queue hold",   "red", 2, 0, threads));
    eventHash.put(407, new EventEntry('L', "dispatch_flush_L2_miss",  "dispatch flush due to L2 miss",   "red", 2, 0, threads));
    eventHash.put(408, new EventEntry('B', "dispatch_flush_ran_out_of_biqs",  "dispatch flush due to ran out of BIQs (Branch Information Queue)",   "red", 2, 0, threads));
    eventHash.put(409, new EventEntry('C', "dispatch_flush_too_long_since_complete",  "dispatch flush due to too long since complete",   "red", 2, 0, threads));
    eventHash.put(410, new EventEntry('P', "dispatch_flush_pteg_fetch",  "dispatch flush due to pteg fetch",   "red", 2, 0, threads));

    eventHash.put(411, new EventEntry('l', "store_data_store_busy",  "Store must wait for previous store to finish",   "red", 3, 0, threads));
    eventHash.put(412, new EventEntry('w', "store_data_blocked_wb",  "Store data blocked by data comming signal",   "red", 3, 0, threads));
    eventHash.put(413, new EventEntry('h', "store_data_block_holdoff",  "Store data blocked by store holdoff signal",  "red", 3, 0, threads));
    eventHash.put(414, new EventEntry('D', "store_data_dump_L2",  "Store data sent data to L2",  "blue", 3, 0, threads));
    eventHash.put(415, new EventEntry('i', "store_data_inval_lmq",  "Store data invalidated LMQ (load miss queue) entry as it has the newer data",  "cyan", 3, 0, threads));
    eventHash.put(416, new EventEntry('z', "dcbz_inval_lmq",  "DCBZ invalidated LMQ (load miss queue) entry",  "cyan", 3, 0, threads));
    eventHash.put(417, new EventEntry('i', "store_data_inval_lmq2",  "Store data invalidated LMQ (load miss queue) entry as it has the newer data",  "cyan", 3, 0, threads));
    eventHash.put(418, new EventEntry('S', "store_data_released_SRQ",  "Store data released SRQ (store reorder queue) entry",   "blue", 3, 0, threads));
    eventHash.put(419, new EventEntry('b', "store_data_blocked_interl",  "Store data blocked by interleave confit",   "blue", 3, 0, threads));
    eventHash.put(420, new EventEntry('B', "store_data_blocking_interl",  "Store data going to block load via interleave",   "blue", 3, 0, threads));
    eventHash.put(421, new EventEntry('I', "store_data_blocked_icbi",  "Store data blocked by icbi",   "red", 3, 0, threads));
    eventHash.put(422, new EventEntry('W', "store_won_ddir",  "Store Drain wins DDir Access",   "blue", 3, 0, threads));
    eventHash.put(423, new EventEntry('L', "store_lost_ddir",  "Store Drain loses DDir Access",   "red", 3, 0, threads));
    eventHash.put(424, new EventEntry('S', "store_wait_ddir",  "Store Drain waits DDir Access",   "red", 3, 0, threads));
    eventHash.put(425, new EventEntry('S', "store_start_drain",  "Store Drain beings",   "red", 3, 0, threads));

    eventHash.put(450, new EventEntry('S', "cannot_issue_serialize",  "cannot issue due to serialized but not NTC (next to complete)",   "red", 2, 0, threads));
    eventHash.put(451, new EventEntry('E', "cannot_issue_emq_deadlock_fix",  "cannot issue due to EMQ deadlock fix",   "red", 2, 0, threads));
    eventHash.put(452, new EventEntry('w', "cannot_issue_WAR",  "cannot issue due WAR data hazzard",   "red", 2, 0, threads));
    eventHash.put(453, new EventEntry('W', "reject_WAR",  "rejected due to WAR data hazzard",   "red", 2, 0, threads));
    eventHash.put(454, new EventEntry('R', "cannot_issue_result_bus",  "cannot issue due result bus busy",   "red", 2, 0, threads));
    eventHash.put(455, new EventEntry('N', "cannot_issue_ntf_hold",  "cannot issue due to Next To Finish op is rejecting",   "red", 2, 0, threads));
    eventHash.put(456, new EventEntry('w', "cannot_issue_stdata_wait_store_agen",  "cannot issue store data, is not issued with agen must pay a penalty",   "red", 3, 0, threads));
    eventHash.put(457, new EventEntry('d', "cannot_issue_darq_full",  "cannot issue due DARQ full",   "red", 3, 0, threads));

    eventHash.put(500, new EventEntry('k', "ifetch_killed",     "ifetch killed",          "red", 1, 0, threads));
    eventHash.put(501, new EventEntry('h', "ifetch_hit_lbuf",   "ifetch hit in prefetch buffer", "green", 1, 0, threads));
    eventHash.put(502, new EventEntry('g', "ifetch_made_gps_req","ifetch made gps (memory) request",    "green", 1, 0, threads));
    eventHash.put(503, new EventEntry('i', "ifetch_missed_ierat","ifetch missed the ierat", "red", 1, 0, threads));
    eventHash.put(504, new EventEntry('t', "ifetch_missed_itlb", "ifetch missed the itlb",   "red", 1, 0, threads));
    eventHash.put(505, new EventEntry('e', "ifetch_update_ierat", "ierat updated",   "cyan", 1, 0, threads));
    eventHash.put(506, new EventEntry('a', "ifetch_got_tlb_arb", "after ierat miss got the tlb arbiter",   "green", 1, 0, threads));
    eventHash.put(507, new EventEntry('r', "ifetch_tlb_read", "ifetch reading the itlb",   "green", 1, 0, threads));
    eventHash.put(508, new EventEntry('h', "ifetch_hit_tlb", "ifetch hit in the itlb",   "blue", 1, 0, threads));
    eventHash.put(509, new EventEntry('w', "ifetch_itlb_tablewalk", "ifetch missed tlb and is doing a tablewalk",   "red", 1, 0, threads));
    eventHash.put(510, new EventEntry('u', "iftech_itlb_updated", "itlb updateded",  "cyan", 1, 0, threads));
    eventHash.put(511, new EventEntry('m', "iftech_missed_icache", "ifetch passed translation but missed icache", "red", 1, 0, threads));
    eventHash.put(512, new EventEntry('T', "ifetch_stall_throttle", "ifetch stalled due to throttling",  "red", 1, 0, threads));
    eventHash.put(513, new EventEntry('B', "ifetch_stall_br_waits_mv_cnt", "ifetch stalled due to branch to count waits on mv to count",  "red", 1, 0, threads));
    eventHash.put(514, new EventEntry('E', "ifetch_stall_eat_full", "ifetch stalled due to EAT full",  "red", 1, 0, threads));
    eventHash.put(515, new EventEntry('B', "ifetch_stall_bht_write", "ifetch stalled due to BHT write",  "red", 1, 0, threads));
    eventHash.put(516, new EventEntry('S', "ifetch_stall_smt_turn", "ifetch stalled due to wait for turn in SMT",  "red", 1, 0, threads));
    eventHash.put(517, new EventEntry('T', "ifetch_stall_icbi", "ifetch stalled due to waiting for an ICBI",  "red", 1, 0, threads));
    eventHash.put(518, new EventEntry('C', "ifetch_stall_clb_full", "ifetch stalled due to CLB full",  "red", 1, 0, threads));
    eventHash.put(519, new EventEntry('W', "ifetch_stall_cache_write", "ifetch stalled due to cache write",  "red", 1, 0, threads));
    eventHash.put(520, new EventEntry('R', "ifetch_hit_mark_L2_mru", "ifetch hit send request to L2 to mark MRU",  "blue", 1, 0, threads));
    eventHash.put(521, new EventEntry('I', "ifetch_miss_hit_icbi_line", "ifetch miss but hit icbi invalidated line",  "blue", 1, 0, threads));

    eventHash.put(600, new EventEntry('k', "emq_tlb_request_fail",  "TLB request failed -> congurance class  conflict with a NTC on the other side",  "red", 2, 0, threads));
    eventHash.put(601, new EventEntry('c', "emq_tlb_request_cleared_other",  "TLB request cleared other sieds emq (erat miss queue)",  "green", 2, 0, threads));
    eventHash.put(602, new EventEntry('l', "emq_tlb_request_lookup",  "TLB request doing tlb lookup",  "green", 2, 0, threads));
    eventHash.put(603, new EventEntry('a', "emq_tlb_request_tlb_arb",  "TLB request got TLB arbiter to do TLB read",  "blue", 2, 0, threads));
    eventHash.put(604, new EventEntry('H', "emq_tlb_request_tlb_hit",  "TLB request hit in TLB",  "blue", 2, 0, threads));
    eventHash.put(605, new EventEntry('M', "emq_tlb_request_tlb_miss",  "TLB request missed the TLB",  "red", 2, 0, threads));
    eventHash.put(606, new EventEntry('n', "emq_tlb_request_tlb_miss_not_ntc",  "TLB request killed -> inst not NTC (next to complete)",  "red", 2, 0, threads));
    eventHash.put(607, new EventEntry('w', "emq_tlb_request_tablewalk",  "TLB request doing a tablewalk",  "green", 2, 0, threads));
    eventHash.put(608, new EventEntry('U', "emq_tlb_request_update_tlb",  "TLB updated",  "blue", 2, 0, threads));
    eventHash.put(609, new EventEntry('s', "emq_tlb_request_emq_stolen",  "emq (erat miss queue) stolen -> try to aquire again",  "red", 2, 0, threads));
    eventHash.put(610, new EventEntry('p', "emq_aquire_in_prog",  "failed emq (erat miss queue) aquire due to request in flight",  "red", 2, 0, threads));
    eventHash.put(611, new EventEntry('n', "emq_aquire_taken_by_ntc",  "failed emq (erat miss queue) aquire due to emq taken",  "red", 2, 0, threads));
    eventHash.put(612, new EventEntry('c', "emq_aquire_cg",  "failed emq (erat miss queue) aquire due to congurance class conflit w/ other side",  "red", 2, 0, threads));
    eventHash.put(613, new EventEntry('t', "emq_aquire_taken",  "failed emq (erat miss queue) aquire due to emq taken",  "red", 2, 0, threads));
    eventHash.put(614, new EventEntry('A', "emq_aquired",  "aquired emq (erat miss queue)",  "blue", 2, 0, threads));
    eventHash.put(615, new EventEntry('M', "emq_aquired_merge",  "merged with existing emq (erat miss queue) entry",  "blue", 2, 0, threads));
    eventHash.put(616, new EventEntry('w', "emq_aquired_before",  "already has the emq (erat miss queue) and is waiting for update",  "blue", 2, 0, threads));
    eventHash.put(617, new EventEntry('S', "emq_req_die_swap",  "TLB request killed -> emq stolen",  "red", 2, 0, threads));
    eventHash.put(618, new EventEntry('G', "emq_req_die_guarded",  "TLB request killed -> guarded address and not NTC",  "red", 2, 0, threads));
    eventHash.put(619, new EventEntry('I', "emq_req_die_ifetch_req",  "TLB request killed -> ifetch req in progress",  "red", 2, 0, threads));
    eventHash.put(620, new EventEntry('N', "emq_aquire_not_ntc",  "failed emq (erat miss queue) aquire due to not NTC and NTC locked",  "red", 2, 0, threads));
    eventHash.put(621, new EventEntry('w', "flush_block_completion",  "Completion blocked due to flush",  "red", 2, 0, threads));
    eventHash.put(622, new EventEntry('s', "emq_aquire_steal",  "stole EMQ from same cycle allocate on same thread",  "red", 2, 0, threads));

    eventHash.put(700, new EventEntry('q', "decode_hold_after_flush_spr",  "Held from entering decode pipe after flush due to spr",  "red", 5, 0, threads));
    eventHash.put(701, new EventEntry('i', "decode_hold_after_flush_isync",  "Held from entering decode pipe after flush due to isync",  "red", 5, 0, threads));
    eventHash.put(702, new EventEntry('s', "decode_hold_after_flush_sync",  "Held from entering decode pipe after flush due to sync",  "red", 5, 0, threads));
    eventHash.put(703, new EventEntry('L', "decode_hold_after_flush_balL2",  "Held from entering decode pipe after flush due to L2 balance flush",  "red", 5, 0, threads));
    eventHash.put(704, new EventEntry('p', "decode_hold_after_flush_balPteg",  "Held from entering decode pipe after flush due to pteg balance flush",  "red", 5, 0, threads));
    eventHash.put(705, new EventEntry('g', "decode_hold_after_flush_balGCT",  "Held from entering decode pipe after flush due to GCT balance flush",  "red", 5, 0, threads));
    eventHash.put(706, new EventEntry('m', "merge_into_gct",  "merged gct",  "blue", 2, 0, threads));
    eventHash.put(707, new EventEntry('C', "convert_bcp8_not_taken",  "converted BC+8 into a isel, branch not taken (isel pass)",  "blue", 1, 0, threads));
    eventHash.put(708, new EventEntry('c', "convert_bcp8_taken",  "converted BC+8 into a isel, branch taken (isel fail)",  "blue", 1, 0, threads));

    eventHash.put(800, new EventEntry('s', "amc_swap_requested",  "AMC swap requested",  "blue", 2, 0, threads));
    eventHash.put(801, new EventEntry('f', "amc_swap_request_failed",  "AMC swap request failed",  "red", 2, 0, threads));
    eventHash.put(802, new EventEntry('i', "amc_swap_issue",  "AMC swap request issued",  "blue", 2, 0, threads));
    eventHash.put(803, new EventEntry('c', "amc_swap_wait_castout",  "AMC swap wait on castout Q to drain",  "red", 2, 0, threads));
    eventHash.put(804, new EventEntry('p', "amc_swap_max_port_used",  "AMC swap wait/max port used",  "red", 2, 0, threads));
    eventHash.put(805, new EventEntry('b', "amc_swap_bank_conflict",  "AMC swap bank conflict",  "red", 2, 0, threads));
    eventHash.put(806, new EventEntry('f', "amc_swap_flushed",  "AMC swap request flushed",  "red", 2, 0, threads));
    eventHash.put(807, new EventEntry('h', "amc_swap_hit_amc",  "AMC swap hit existing AMC entry",  "blue", 2, 0, threads));
    eventHash.put(808, new EventEntry('o', "amc_swap_observe_swap",  "IOP observed swap complete",  "blue", 2, 0, threads));
    eventHash.put(809, new EventEntry('c', "amc_swap_hit_castout_cg",  "AMC swap hits on castout to same congruence",  "red", 2, 0, threads));
    eventHash.put(810, new EventEntry('c', "amc_castout_requested",  "AMC casout requested",  "blue", 2, 0, threads));
    eventHash.put(811, new EventEntry('s', "amc_castout_wait_swap",  "AMC castout waits on swap queue to drain",  "red", 2, 0, threads));
    eventHash.put(812, new EventEntry('p', "amc_castout_max_port_used",  "AMC castout wait/max port used",  "red", 2, 0, threads));
    eventHash.put(813, new EventEntry('b', "amc_castout_bank_conflict",  "AMC castout bank conflict",  "red", 2, 0, threads));
    eventHash.put(814, new EventEntry('i', "amc_castout_issue",  "AMC castout request issued",  "blue", 2, 0, threads));
    eventHash.put(815, new EventEntry('W', "amc_swap_wb_conflict",  "AMC swap WB conflict",  "red", 2, 0, threads));

    eventHash.put(820, new EventEntry('j', "amc_bypass_source_not_in_amc",  "Source register is not in the AMC",  "red", 2, 0, threads));
    eventHash.put(821, new EventEntry('B', "amc_bypass",  "AMC bypass used",  "blue", 2, 0, threads));
    eventHash.put(822, new EventEntry('A', "amc_reject_not_in_amc",  "IOP rejected due to source register not in AMC",  "red", 2, 0, threads));
    eventHash.put(823, new EventEntry('f', "amc_bypass_setup_failed",  "AMC bypass setup failed",  "red", 2, 0, threads));
    eventHash.put(824, new EventEntry('r', "amc_bypass_setup_reject1",  "AMC bypass request sent to arb",  "blue", 2, 0, threads));
    eventHash.put(825, new EventEntry('G', "amc_bypass_setup_done",  "AMC bypass arb granted bypass",  "blue", 2, 0, threads));
    eventHash.put(826, new EventEntry('R', "amc_bypass_reset",  "AMC bypass reset",  "blue", 2, 0, threads));
    eventHash.put(827, new EventEntry('B', "reject_sar_bypass",  "iop rejected due to colliading with SAR bypass for different iop",  "red", 2, 0, threads));
    eventHash.put(828, new EventEntry('b', "amc_swap_hit_bypass",  "AMC swap blocked by bypass",  "red", 2, 0, threads));
    eventHash.put(829, new EventEntry('U', "amc_swap_cg_update",  "AMC swap too many updates to same congruence last cycle",  "red", 2, 0, threads));
    eventHash.put(830, new EventEntry('R', "amc_swap_dir_no_rtag",  "AMC swap no free rename to use",  "red", 2, 0, threads));
    eventHash.put(831, new EventEntry('l', "amc_side_latch_used",  "Found source in side latch",  "blue", 2, 0, threads));
    eventHash.put(832, new EventEntry('c', "amc_hold_cmpl_castout_full",  "Completion stall due to castout queue full",  "red", 2, 0, threads));
    eventHash.put(833, new EventEntry('P', "amc_swap_pass_read_bank",  "SWAP pass SAR READ BANK check",  "blue", 2, 0, threads));
    eventHash.put(834, new EventEntry('L', "amc_swap_fail_amc_locked",  "AMC swap fail AMC locked",  "red", 2, 0, threads));
    eventHash.put(835, new EventEntry('s', "amc_swap_skip_bank_read",  "AMC swap skip read as following same lreg",  "blue", 2, 0, threads));
    eventHash.put(836, new EventEntry('f', "amc_swap_dup_fail",  "AMC swap duplicate fail since parent failed",  "red", 2, 0, threads));
    eventHash.put(837, new EventEntry('p', "amc_swap_dup_pass",  "AMC swap duplicate pass since parent passed",  "blue", 2, 0, threads));
    eventHash.put(838, new EventEntry('b', "amc_swap_stall_bank",  "AMC swap sar read bank hazzard, stall",  "red", 2, 0, threads));
    eventHash.put(839, new EventEntry('R', "amc_swap_swap_rtag",  "AMC swap no castin, use swap rtag",  "blue", 2, 0, threads));

    // Keys 900..903 repeat the quad descriptions of clean keys 109..112, with the same '0'..'3'
    // symbols.
    eventHash.put(900, new EventEntry('0', "uniq_slot0", "In Unified Issue Queue Quad 0", "blue", 2, 0, threads));
    eventHash.put(901, new EventEntry('1', "uniq_slot1", "In Unified Issue Queue Quad 1", "blue", 2, 0, threads));
    eventHash.put(902, new EventEntry('2', "uniq_slot2", "In Unified Issue Queue Quad 2", "blue", 2, 0, threads));
    eventHash.put(903, new EventEntry('3', "uniq_slot3", "In Unified Issue Queue Quad 3", "blue", 2, 0, threads));
    eventHash.put(904, new EventEntry('p', "load_reject_setp_hit_dir_miss", "L1D set predict hit but directory miss", "red", 2, 0, threads));
    eventHash.put(905, new EventEntry('P', "load_reject_setp_multi_hit", "L1D set predict multi hit", "red", 2, 0, threads));
    eventHash.put(906, new EventEntry('Q', "load_store_reject_lsaq", "can't transfer LSU op to LSAQ", "red", 2, 0, threads));
    eventHash.put(907, new EventEntry('E', "setp_hit_erat_miss_flush", "Hit setp but missed the erat, flush", "red", 2, 0, threads));
    eventHash.put(908, new EventEntry('P', "setp_hit_dir_miss_flush", "Hit setp but missed the directory. flush", "red", 2, 0, threads));
    eventHash.put(909, new EventEntry('B', "balance_flsuhed", "Balance Flushed", "red", 2, 0, threads));
    eventHash.put(910, new EventEntry('o', "not_lsaq_selected", "Nominated but not selected by launch mux", "red", 2, 0, threads));
    eventHash.put(911, new EventEntry('d', "load_hit_delay2", "load conflicts with delay2", "red", 2, 0, threads));
    eventHash.put(912, new EventEntry('e', "stall_erat_update", "stall issue for erat update", "red", 2, 0, threads));

    eventHash.put(1000, new EventEntry('0', "load_reject_smt_no_lrq", "load_reject_smt_no_lrq", "red", 3, 0, threads));

    eventHash.put(1001, new EventEntry('2', "ls0_unit", "in ls0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1002, new EventEntry('3', "lu0_unit", "in lu0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1003, new EventEntry('g', "ls1_unit", "in ls1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1004, new EventEntry('h', "lu1_unit", "in lu1 unit at register file cycle",  "blue", 2, 0, threads));

    eventHash.put(1005, new EventEntry('2', "fx_ls0_unit", "fx op in ls0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1006, new EventEntry('3', "fx_lu0_unit", "fx op in lu0 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1007, new EventEntry('g', "fx_ls1_unit", "fx op in ls1 unit at register file cycle",  "blue", 2, 0, threads));
    eventHash.put(1008, new EventEntry('h', "fx_lu1_unit", "fx op in lu1 unit at register file cycle",  "blue", 2, 0, threads));
    
    // Keys 1010..1017, 1020..1027 and 1030..1037 each give eight units numbered by key minus the
    // run base. Symbols '0'..'7', 'a'..'h' and 'A'..'H' follow the same offset; for example 1034
    // is fpu4 with 'E'.
    eventHash.put(1010, new EventEntry('0', "unit_fx0", "issue to fxu0", "blue", 0, 0, threads));
    eventHash.put(1011, new EventEntry('1', "unit_fx1", "issue to fxu1", "blue", 0, 0, threads));
    eventHash.put(1012, new EventEntry('2', "unit_fx2", "issue to fxu2", "blue", 0, 0, threads));
    eventHash.put(1013, new EventEntry('3', "unit_fx3", "issue to fxu3", "blue", 0, 0, threads));
    eventHash.put(1014, new EventEntry('4', "unit_fx4", "issue to fxu4", "blue", 0, 0, threads));
    eventHash.put(1015, new EventEntry('5', "unit_fx5", "issue to fxu5", "blue", 0, 0, threads));
    eventHash.put(1016, new EventEntry('6', "unit_fx6", "issue to fxu6", "blue", 0, 0, threads));
    eventHash.put(1017, new EventEntry('7', "unit_fx7", "issue to fxu7", "blue", 0, 0, threads));

    eventHash.put(1020, new EventEntry('a', "unit_ls0", "issue to lsu0", "blue", 0, 0, threads));
    eventHash.put(1021, new EventEntry('b', "unit_ls1", "issue to lsu1", "blue", 0, 0, threads));
    eventHash.put(1022, new EventEntry('c', "unit_ls2", "issue to lsu2", "blue", 0, 0, threads));
    eventHash.put(1023, new EventEntry('d', "unit_ls3", "issue to lsu3", "blue", 0, 0, threads));
    eventHash.put(1024, new EventEntry('e', "unit_ls4", "issue to lsu4", "blue", 0, 0, threads));
    eventHash.put(1025, new EventEntry('f', "unit_ls5", "issue to lsu5", "blue", 0, 0, threads));
    eventHash.put(1026, new EventEntry('g', "unit_ls6", "issue to lsu6", "blue", 0, 0, threads));
    eventHash.put(1027, new EventEntry('h', "unit_ls7", "issue to lsu7", "blue", 0, 0, threads));

    eventHash.put(1030, new EventEntry('A', "unit_fp0", "issue to fpu0", "blue", 0, 0, threads));
    eventHash.put(1031, new EventEntry('B', "unit_fp1", "issue to fpu1", "blue", 0, 0, threads));
    eventHash.put(1032, new EventEntry('C', "unit_fp2", "issue to fpu2", "blue", 0, 0, threads));
    eventHash.put(1033, new EventEntry('D', "unit_fp3", "issue to fpu3", "blue", 0, 0, threads));
    eventHash.put(1034, new EventEntry('E', "unit_fp4", "issue to fpu4", "blue", 0, 0, threads));
    eventHash.put(1035, new EventEntry('F', "unit_fp5", "issue to fpu5", "blue", 0, 0, threads));
    eventHash.put(1036, new EventEntry('G', "unit_fp6", "issue to fpu6", "blue", 0, 0, threads));
    eventHash.put(1037, new EventEntry('H', "unit_fp7", "issue to fpu7", "blue", 0, 0, threads));

    // Every entry in the 1101..1196 run is magenta with both integers 0 and a description starting
    // "CPI stack:". Ids 1107, 1133, 1135..1140, 1161..1180 and 1188..1189 are not defined.
    eventHash.put(1101, new EventEntry('d', "cpi_wait_for_dsp_req", "CPI stack: Wait_for_dispatch_requirements", "magenta", 0, 0, threads));
    eventHash.put(1102, new EventEntry('e', "cpi_wait_for_exe_cr_vmx", "CPI stack: Wait_for_execution_unit: cr_unit/vmx_unit", "magenta", 0, 0, threads));
    eventHash.put(1103, new EventEntry('e', "cpi_wait_for_exe_br", "CPI stack: Wait_for_execution_unit: br_unit", "magenta", 0, 0, threads));
    eventHash.put(1104, new EventEntry('e', "cpi_wait_for_exe_fpu", "CPI stack: Wait_for_execution_unit: fpu_unit", "magenta", 0, 0, threads));
    eventHash.put(1105, new EventEntry('e', "cpi_wait_for_exe_fxu", "CPI stack: Wait_for_execution_unit: fxu_unit", "magenta", 0, 0, threads));
    eventHash.put(1106, new EventEntry('e', "cpi_wait_for_exe_lsu", "CPI stack: Wait_for_execution_unit: lsu_unit", "magenta", 0, 0, threads));
    eventHash.put(1108, new EventEntry('s', "cpi_wait_for_src_br", "CPI stack: Wait_for_sources: written_by_br", "magenta", 0, 0, threads));
    eventHash.put(1109, new EventEntry('s', "cpi_wait_for_src_cr", "CPI stack: Wait_for_sources: written_by_cr", "magenta", 0, 0, threads));
    eventHash.put(1110, new EventEntry('s', "cpi_wait_for_src_fp", "CPI stack: Wait_for_sources: written_by_fp", "magenta", 0, 0, threads));
    eventHash.put(1111, new EventEntry('s', "cpi_wait_for_src_no_bypass", "CPI stack: Wait_for_sources: cant_use_dispatch_bypass", "magenta", 0, 0, threads));
    eventHash.put(1112, new EventEntry('s', "cpi_wait_for_src_fp_load", "CPI stack: Wait_for_sources: written_by_fp_load", "magenta", 0, 0, threads));
    eventHash.put(1113, new EventEntry('s', "cpi_wait_for_src_fx", "CPI stack: Wait_for_sources: written_by_fx", "magenta", 0, 0, threads));
    eventHash.put(1114, new EventEntry('s', "cpi_wait_for_src_fx_stagen", "CPI stack: Wait_for_sources: written_by_fx_store_agen", "magenta", 0, 0, threads));
    eventHash.put(1115, new EventEntry('s', "cpi_wait_for_src_fx_stdata", "CPI stack: Wait_for_sources: written_by_fx_store_data", "magenta", 0, 0, threads));
    eventHash.put(1116, new EventEntry('s', "cpi_wait_for_src_fx_load", "CPI stack: Wait_for_sources: written_by_fx_load", "magenta", 0, 0, threads));
    eventHash.put(1117, new EventEntry('s', "cpi_wait_for_src_vmx", "CPI stack: Wait_for_sources: written_by_vmx", "magenta", 0, 0, threads));
    eventHash.put(1118, new EventEntry('S', "cpi_wait_ser", "CPI stack: Wait_for_serializer_to_be_next_group",  "magenta", 0, 0, threads));
    eventHash.put(1119, new EventEntry('r', "cpi_wait_agen_rb_s", "CPI stack: Wait_for_agen: result_bus_busy_store",  "magenta", 0, 0, threads));
    eventHash.put(1120, new EventEntry('r', "cpi_wait_agen_rb_l", "CPI stack: Wait_for_agen: result_bus_busy_load", "magenta", 0, 0, threads));
    eventHash.put(1121, new EventEntry('e', "cpi_wait_agen_eu_s", "CPI stack: Wait_for_agen: erat_dir_update_store",  "magenta", 0, 0, threads));
    eventHash.put(1122, new EventEntry('e', "cpi_wait_agen_eu_l", "CPI stack: Wait_for_agen: erat_dir_update_load", "magenta", 0, 0, threads));
    eventHash.put(1123, new EventEntry('e', "cpi_wait_agen_du_s", "CPI stack: Wait_for_agen: L1D_dir_update_load_store",  "magenta", 0, 0, threads));
    eventHash.put(1124, new EventEntry('R', "cpi_wait_agen_retry_issue", "CPI stack: Wait_for_agen: retry_issue_constraints", "magenta", 0, 0, threads));
    eventHash.put(1125, new EventEntry('t', "cpi_wait_rjt_tranes", "CPI stack: Wait_for_translation: erat_miss_store",  "magenta", 0, 0, threads));
    eventHash.put(1126, new EventEntry('t', "cpi_wait_rjt_trants", "CPI stack: Wait_for_translation: tlb_miss_store",  "magenta", 0, 0, threads));
    eventHash.put(1127, new EventEntry('t', "cpi_wait_rjt_trane", "CPI stack: Wait_for_translation: erat_miss_load", "magenta", 0, 0, threads));
    eventHash.put(1128, new EventEntry('t', "cpi_wait_rjt_trant", "CPI stack: Wait_for_translation: tlb_miss_load",  "magenta", 0, 0, threads));
    eventHash.put(1129, new EventEntry('t', "cpi_wait_rjt_gtranes", "CPI stack: Wait_for_translation: erat_miss_store_guarded",  "magenta", 0, 0, threads));
    eventHash.put(1130, new EventEntry('t', "cpi_wait_rjt_gtrants", "CPI stack: Wait_for_translation: tlb_miss_store_guarded",  "magenta", 0, 0, threads));
    eventHash.put(1131, new EventEntry('t', "cpi_wait_rjt_gtrane", "CPI stack: Wait_for_translation: erat_miss_load_guarded",  "magenta", 0, 0, threads));
    eventHash.put(1132, new EventEntry('t', "cpi_wait_rjt_gtrant", "CPI stack: Wait_for_translation: tlb_miss_load_guarded",  "magenta", 0, 0, threads));
    eventHash.put(1134, new EventEntry('d', "cpi_wait_stdata_wait_agen", "CPI stack: Wait_store_data_wait_after_agen_issue", "magenta", 0, 0, threads));
    eventHash.put(1141, new EventEntry('l', "cpi_wait_rjt_lhb", "CPI stack: Wait_load_rejected:load_hit_dcbz",  "magenta", 0, 0, threads));
    eventHash.put(1142, new EventEntry('l', "cpi_wait_rjt_lhstw", "CPI stack: Wait_load_rejected:load_hit_stwcx",  "magenta", 0, 0, threads));
    eventHash.put(1143, new EventEntry('l', "cpi_wait_rjt_lhlwx", "CPI stack: Wait_load_rejected:load_hit_lwarx",  "magenta", 0, 0, threads));
    eventHash.put(1144, new EventEntry('l', "cpi_wait_rjt_lwx_la", "CPI stack: Wait_load_rejected:lwarx_hit_earlier_lwarx", "magenta", 0, 0, threads));
    eventHash.put(1145, new EventEntry('l', "cpi_wait_rjt_dg_sf", "CPI stack: Wait_load_rejected:load_hit_store_diff_grp_contained_sdq_not_ready",  "magenta", 0, 0, threads));
    eventHash.put(1146, new EventEntry('l', "cpi_wait_rjt_dg_ov", "CPI stack: Wait_load_rejected:load_hit_store_diff_grp_overlap_not_contained",  "magenta", 0, 0, threads));
    eventHash.put(1147, new EventEntry('l', "cpi_wait_rjt_lhpre", "CPI stack: Wait_load_rejected:load_defers_to_prefetch",  "magenta", 0, 0, threads));
    eventHash.put(1148, new EventEntry('l', "cpi_wait_rjt_shpre", "CPI stack: Wait_load_rejected:store_defers_to_prefetch",  "magenta", 0, 0, threads));
    eventHash.put(1149, new EventEntry('l', "cpi_wait_rjt_lmq_lm", "CPI stack: Wait_load_rejected: load_hit_reload_lmq_full", "magenta", 0, 0, threads));
    eventHash.put(1150, new EventEntry('l', "cpi_wait_rjt_lmq_si", "CPI stack: Wait_load_rejected: load_hit_reload_both_from_same_side", "magenta", 0, 0, threads));
    eventHash.put(1151, new EventEntry('l', "cpi_wait_rjt_lmq_va", "CPI stack: Wait_load_rejected: load_hit_reload_store_invalidated", "magenta", 0, 0, threads));
    eventHash.put(1152, new EventEntry('l', "cpi_wait_rjt_lmq_ea", "CPI stack: Wait_load_rejected: load_hit_reload_sector_already_came", "magenta", 0, 0, threads));
    eventHash.put(1153, new EventEntry('l', "cpi_wait_rjt_lmq_nw", "CPI stack: Wait_load_rejected: load_hit_reload_on_same_cycle", "magenta", 0, 0, threads));
    eventHash.put(1154, new EventEntry('l', "cpi_wait_rjt_ms_cc", "CPI stack: Wait_load_rejected: load_miss_congruence_class_busy", "magenta", 0, 0, threads));
    eventHash.put(1155, new EventEntry('l', "cpi_wait_rjt_ms_gps", "CPI stack: Wait_load_rejected: load_miss_with_addr_compare_other_side_cyc", "magenta", 0, 0, threads));
    eventHash.put(1156, new EventEntry('l', "cpi_wait_rjt_ms_lmq", "CPI stack: Wait_load_rejected: load_miss_all_lmqs_used", "magenta", 0, 0, threads));
    eventHash.put(1157, new EventEntry('l', "cpi_wait_rjt_ms_req", "CPI stack: Wait_load_rejected: load_miss_2nd_gps_request_this_cycle_side", "magenta", 0, 0, threads));
    eventHash.put(1158, new EventEntry('l', "cpi_wait_rjt_hung_l", "CPI stack: Wait_load_rejected: load_issued_with_virtual_lrq", "magenta", 0, 0, threads));
    eventHash.put(1159, new EventEntry('l', "cpi_wait_rjt_hung_s", "CPI stack: Wait_load_rejected: store_issued_with_virtual_srq", "magenta", 0, 0, threads));
    eventHash.put(1160, new EventEntry('l', "cpi_wait_rjt_load_ntc", "CPI stack: Wait_load_rejected: load_miss_while_load_ntc_rejecting", "magenta", 0, 0, threads));
    eventHash.put(1181, new EventEntry('r', "cpi_wait_fp_result_bb", "CPI stack: Wait_reject_fp_results_bus_busy",  "magenta", 0, 0, threads));
    eventHash.put(1182, new EventEntry('r', "cpi_wait_fx_result_bb", "CPI stack: Wait_reject_fx_results_bus_busy",  "magenta", 0, 0, threads));
    eventHash.put(1183, new EventEntry('L', "cpi_wait_no_real_ltag", "CPI stack: Wait_no_real_lrq", "magenta", 0, 0, threads));
    eventHash.put(1184, new EventEntry('S', "cpi_wait_no_real_stag", "CPI stack: Wait_no_real_srq",  "magenta", 0, 0, threads));
    eventHash.put(1185, new EventEntry('E', "cpi_wait_wait_emq", "CPI stack: Wait_emq_reject_issue_hold",  "magenta", 0, 0, threads));
    eventHash.put(1186, new EventEntry('m', "cpi_wait_wait_lmq", "CPI stack: Wait_lmq_reject_issue_hold",  "magenta", 0, 0, threads));
    eventHash.put(1187, new EventEntry('f', "cpi_wait_ntf", "CPI stack: Wait_for_next_to_finish_to_issue",  "magenta", 0, 0, threads));
    eventHash.put(1190, new EventEntry('G', "cpi_wait_lms", "CPI stack: Wait_load_miss",  "magenta", 0, 0, threads));
    eventHash.put(1191, new EventEntry('H', "cpi_wait_lhr", "CPI stack: Wait_load_hit_reload",  "magenta", 0, 0, threads));
    eventHash.put(1192, new EventEntry('q', "cpi_wait_lhs", "CPI stack: Wait_load_for_hit_store_path",  "magenta", 0, 0, threads));
    eventHash.put(1193, new EventEntry('w', "cpi_wait_lwarx", "CPI stack: Wait_lwarx_gps_complete",  "magenta", 0, 0, threads));
    eventHash.put(1194, new EventEntry('w', "cpi_wait_stw", "CPI stack: Wait_stwcx_gps_complete",  "magenta", 0, 0, threads));
    eventHash.put(1195, new EventEntry('C', "cpi_wait_sync", "CPI stack: Wait_sync_gps_complete",  "magenta", 0, 0, threads));
    eventHash.put(1196, new EventEntry('w', "cpi_wait_grp_wait", "CPI stack: Wait_completion_serializer",  "magenta", 0, 0, threads));


    // Keys 1300..1303 form a separate four-entry band, all with the same color and integers.
    eventHash.put(1300, new EventEntry('n', "fuse_nop", "Fusion: nooped",   "blue", 2, 0, threads));
    eventHash.put(1301, new EventEntry('s', "fuse_skip", "Fusion: skipped to avoid bad dependancy",   "blue", 2, 0, threads));
    eventHash.put(1302, new EventEntry('f', "fuse_op_1", "Fusion: 1st op",   "blue", 2, 0, threads));
    eventHash.put(1303, new EventEntry('f', "fuse_op_2", "Fusion: 2nd op",   "blue", 2, 0, threads));

    // Each description in keys 1400..1436 ends with a tag equal to the key minus 1400, padded to
    // six digits; for example key 1412 ends in "(#000012)". Key 1436 is the largest in this table,
    // matching MaxEvent below.
    eventHash.put(1400, new EventEntry('e', "mem_req_rcvd", "Load/L1 prefetch request received at ciu (#000000)", "blue", 0, 0, threads)); 
    eventHash.put(1401, new EventEntry('Z', "mem_req_retire", "Load/L1 prefetch completes, releases rc machine (#000001)", "blue", 0, 0, threads)); 
    eventHash.put(1402, new EventEntry('1', "nest_car12_dispatch_L2", "car12 dispatch L2 (#000002)", "blue", 0, 0, threads)); 
    eventHash.put(1403, new EventEntry('5', "nest_car56_dispatch_L2", "car56 dispatch L2 (#000003)", "blue", 0, 0, threads)); 
    eventHash.put(1404, new EventEntry('K', "nest_car34_cancel", "car34 dispatch L2 cancelled load (#000004)", "blue", 0, 0, threads)); 
    eventHash.put(1405, new EventEntry('3', "nest_car34_dispatch_L2", "car34 dispatch L2 (#000005)", "blue", 0, 0, threads)); 
    eventHash.put(1406, new EventEntry('f', "nest_car34_dispatch_fail", "car34 dispatch fail (#000006)", "red", 0, 0, threads)); 
    eventHash.put(1407, new EventEntry('S', "nest_car34_dispatch_succeed", "car34 dispatch succeed (#000007)", "green", 0, 0, threads)); 
    eventHash.put(1408, new EventEntry('H', "nest_car34_dispatch_succeed_hitL2", "car34 dispatch succeed/hit L2 (#000008)", "green", 0, 0, threads)); 
    eventHash.put(1409, new EventEntry('M', "nest_car34_dispatch_succeed_missL2", "car34 dispatch succeed/miss L2 (#000009)", "green", 0, 0, threads)); 
    eventHash.put(1410, new EventEntry('H', "nest_car34_dispatch_succeed_hitL2_2", "car34 dispatch succeed/hit L2 (#000010)", "green", 0, 0, threads)); 
    eventHash.put(1411, new EventEntry('M', "nest_car34_dispatch_succeed_missL2_2", "car34 dispatch succeed/miss L2 (#000011)", "green", 0, 0, threads)); 
    eventHash.put(1412, new EventEntry('g', "nest_car34_dispatch_fail_hitL2", "car34 dispatch fail/hit L2 (#000012)", "red", 0, 0, threads)); 
    eventHash.put(1413, new EventEntry('l', "nest_car34_dispatch_fail_missL2", "car34 dispatch fail/miss L2 (#000013)", "red", 0, 0, threads)); 
    eventHash.put(1414, new EventEntry('g', "nest_car34_dispatch_fail_hitL2_2", "car34 dispatch fail/hit L2 (#000014)", "red", 0, 0, threads)); 
    eventHash.put(1415, new EventEntry('l', "nest_car34_dispatch_fail_missL2_2", "car34 dispatch fail/hit L2 (#000015)", "red", 0, 0, threads)); 
    eventHash.put(1416, new EventEntry('e', "nest_store_rcvd_L2", "store request received at L2 (#000016)", "blue", 0, 0, threads)); 
    eventHash.put(1417, new EventEntry('e', "nest_stq_rcvd_L2", "store quad request received at L2 (#000017)", "blue", 0, 0, threads)); 
    eventHash.put(1418, new EventEntry('e', "nest_lwsync_rcvd_L2", "light weight sync request received at L2 (#000018)", "blue", 0, 0, threads)); 
    eventHash.put(1419, new EventEntry('e', "nest_hwsync_rcvd_L2", "heavy weight sync request received at L2 (#000019)", "blue", 0, 0, threads)); 
    eventHash.put(1420, new EventEntry('e', "nest_stwcx_rcvd_L2", "stwcx request received at L2 (#000020)", "blue", 0, 0, threads)); 
    eventHash.put(1421, new EventEntry('e', "nest_dcbz_rcvd_L2", "dcbz request received at L2 (#000021)", "blue", 0, 0, threads)); 
    eventHash.put(1422, new EventEntry('C', "nest_sync_cmpl_L2", "sync request completed at L2 (#000022)", "blue", 0, 0, threads)); 
    eventHash.put(1423, new EventEntry('a', "nest_st_sel_stage1", "store read selected at stage 1 (#000023)", "blue", 0, 0, threads)); 
    eventHash.put(1424, new EventEntry('a', "nest_line_reload_1", "line reload stage 1 (#000024)", "blue", 0, 0, threads)); 
    eventHash.put(1425, new EventEntry('a', "nest_store_write_1", "store write at stage 1 (#000025)", "blue", 0, 0, threads)); 
    eventHash.put(1426, new EventEntry('a', "nest_castout_read_1", "castout read at stage 1 (#000026)", "blue", 0, 0, threads)); 
    eventHash.put(1427, new EventEntry('c', "nest_stwcx_fastp_1", "stwcx fast path at stage 3 (#000027)", "blue", 0, 0, threads)); 
    eventHash.put(1428, new EventEntry('c', "nest_req_3", "request at stage 3 (#000028)", "blue", 0, 0, threads)); 
    eventHash.put(1429, new EventEntry('b', "nest_store_read_2", "store read at stage 2 (#000029)", "blue", 0, 0, threads)); 
    eventHash.put(1430, new EventEntry('b', "nest_castout_read_2", "castout read at stage 2 (#000030)", "blue", 0, 0, threads)); 
    eventHash.put(1431, new EventEntry('b', "nest_line_reload_2", "line reload at stage 2 (#000031)", "blue", 0, 0, threads)); 
    eventHash.put(1432, new EventEntry('b', "nest_store_write_2", "store write at stage 2 (#000032)", "blue", 0, 0, threads)); 
    eventHash.put(1433, new EventEntry('K', "nest_load_collision_kill", "cancelled load collision/killed L2 (#000033)", "blue", 0, 0, threads)); 
    eventHash.put(1434, new EventEntry('K', "nest_cancelled_load_killed", "cancelled load killed (#000034)", "blue", 0, 0, threads)); 
    eventHash.put(1435, new EventEntry('g', "nest_storegat_existing", "store gathers to existing entry (#000035)", "blue", 0, 0, threads)); 
    eventHash.put(1436, new EventEntry('G', "nest_storegat_new", "store gathers to new entry (#000036)", "blue", 0, 0, threads)); 


    // Must equal the largest key put above, as in the clean builder.
    MaxEvent = 1436;
    // Same two-step resolution as the clean builder: Flush from flushList, then m_events, Fetch
    // and Complete from eventsList.
    m_events = findCrucialEvents(this.flushList);
    Flush = m_events[0];

    m_events = findCrucialEvents(this.eventsList);
    Fetch = m_events[2];
    Complete = m_events[0];
  }

  /**
   * Prints one def/use record and then follows links recursively. A definition prints a "Def:"
   * line; with first set it follows getNext, and with use set and first clear it follows getUse. A
   * use prints an unindented "Use:" line then its getUse when use is set, or an indented line then
   * its getNext when use is clear. Every recursive call passes use = false, so only the top call
   * can take the use-specific branches.
   */
  public void printDefUse(DefUse in, boolean first, boolean use) {
    if (in.isDef()) {
      // Fields in order: register letter, register number, thread, sequence number of the
      // instruction's first op zero-padded to five digits, instruction address as sixteen hex
      // digits, and the disassembly. Thread 1 with sequence 42 prints "1:00042".
      System.out.format("Def: %c %d: %d:%05d %016x %s%n", in.getRF(), in.getNum(), in.getThread(), in.getInstr().getOp(0).getSeq(), in.getInstr().getIaddr(), in.getInstr().getDisasm()); 
      // Since recursive calls pass use = false, this getUse link is followed only from the
      // top-level record, one level deep.
      if (use  && !first && in.getUse() != null) {
        printDefUse(in.getUse(), first, false);
      }
      // With first set, every definition reached follows getNext, so the walk runs along the chain
      // until getNext returns null. Recursion depth grows by one per record printed.
      if (first && in.getNext() != null) {
        printDefUse(in.getNext(), first, false);
      }
    } else {
      if (use) {
        System.out.format("Use: %c %d: %d:%05d %016x %s%n", in.getRF(), in.getNum(), in.getThread(), in.getInstr().getOp(0).getSeq(), in.getInstr().getIaddr(), in.getInstr().getDisasm()); 
        if (in.getUse() != null) {
          // Four spaces go out before the linked record is printed, so its line sits indented
          // under this use.
          System.out.format("    ");
          printDefUse(in.getUse(), first, false);
        }
      } else {
        // A use reached during recursion prints with leading spaces and continues along its
        // getNext link, keeping first unchanged.
        System.out.format("    Use: %c %d: %d:%05d %016x %s%n", in.getRF(), in.getNum(), in.getThread(), in.getInstr().getOp(0).getSeq(), in.getInstr().getIaddr(), in.getInstr().getDisasm()); 
        if (in.getNext() != null) {
          printDefUse(in.getNext(), first, false);
        }
      }
    }
  }

  /**
   * Sets the register's slot to in.getNext(), whatever the slot held; when getNext is null the
   * slot becomes empty and getDef then returns null. The number is read for every letter but only
   * indexes arrays for 'R', 'F', 'V', 'X' and 'C', so the -1 carried by 'E', 'T' and 'L' records
   * is never used as an index.
   */
  public void removeDef(DefUse in) {
    int thread = in.getThread();
    int num = in.getNum();

    switch (in.getRF()) {
      case 'R':
        gpr[thread][num] = in.getNext();
        break;

      case 'F':
        vpr[thread][num] = in.getNext();
        break;

      // Uses the same +32 offset as setVDst, so a 'V' record and an 'F' record with the same
      // number touch different slots.
      case 'V':
        vpr[thread][num+32] = in.getNext();
        break;

      case 'X':
        vpr[thread][num] = in.getNext();
        break;

      case 'E':
        xer[thread] = in.getNext();
        break;

      case 'C':
        cr[thread][num] = in.getNext();
        break;

      case 'T':
        ctr[thread] = in.getNext();
        break;

      case 'L':
        lr[thread] = in.getNext();
        break;

      // Unknown letters change nothing and print nothing, unlike dependencyOrder, which reports
      // them.
      default:
        break;
    }
  }

  /**
   * Stored only; no method in this class reads the flag besides isDataEnabled.
   */
  public void setDataEnabled(boolean in) {
    dataEnabled = in;
  }

  /**
   * Stored only; isResourceEnabled is its sole reader here.
   */
  public void setResourceEnabled(boolean in) {
    resourceEnabled = in;
  }

  /**
   * Definition record (leading true) for CR field num. Like every set*Dst method, it only attaches
   * the record to instr and hands it the slot's current definition. The slot is left for
   * dependencyOrder to advance, so two destinations set before that call both see the same
   * previous writer.
   */
  public void setCDst(int thread, int num, Ppc instr) {
   instr.addDep(new DefUse(true, instr,'C',num, thread, cr[thread][num]));
  }

  /**
   * XER definition with number -1, since the thread has one xer slot.
   */
  public void setEDst(int thread, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'E',-1, thread, xer[thread]));
  }

  /**
   * Float definition in the lower vector half, the same slot an 'X' record of that number uses.
   */
  public void setFDst(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'F',num, thread, vpr[thread][num]));
  }

  /**
   * Link-register definition with number -1 and the thread's single lr slot.
   */
  public void setLDst(int thread, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'L',-1, thread, lr[thread]));
  }

  /**
   * General-register definition; num must be 0..31 to index the thread's row.
   */
  public void setRDst(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'R',num, thread, gpr[thread][num]));
  }

  /**
   * Count-register definition with number -1 and the thread's single ctr slot.
   */
  public void setTDst(int thread, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'T',-1, thread, ctr[thread]));
  }

  /* Increment the VPR by 32 if its VMX */
  public void setVDst(int thread, int num, Ppc instr) {
    // For example num 7 hands over the current definition in slot 39, so num must stay within
    // 0..31.
    instr.addDep(new DefUse(true, instr,'V',num, thread, vpr[thread][num+32]));
  }

  /**
   * 'X' definition sharing the float slots, so a later 'F' use of the same number resolves against
   * it once dependencyOrder stores it.
   */
  public void setXDst(int thread, int num, Ppc instr) {
    instr.addDep(new DefUse(true, instr,'X',num, thread, vpr[thread][num]));
  }
}
