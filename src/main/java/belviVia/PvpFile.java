/*
 * Reads a binary trace of instruction and op records into per-thread maps and lists, then
 * finalizes every recorded Ppc. ReadFile opens the named file, through a GZIP stream when the name
 * ends in .gz. It then loops: read a one-byte record type, decode that record's fields, and read
 * the next type byte, until end of file or an unknown type. Instruction records create Ppc
 * objects, op-definition records attach Ops to an existing Ppc, and event records add
 * cycle-stamped events to them, so each record's parent must appear earlier in the stream.
 */
package belviVia;

import events.Decoder;
import events.Model;
import events.Ops;
import events.Ppc;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

class PvpFile {
  private String filename;
  /**
   * Ops keyed by thread number, then by op number; filled by op-definition records and looked up
   * by op event records.
   */
  private Map<Integer,Map<Integer,Ops>> opHash;
  /**
   * Ppc objects keyed by thread, then by instruction number, so later records can find the Ppc an
   * earlier instruction record made.
   */
  private Map<Integer,Map<Integer,Ppc>> ppcHash;
  /**
   * One list per thread, indexed by thread number, holding Ppcs in the order their instruction
   * records were read.
   */
  private List<List<Ppc>> ppcList;
  /**
   * Type byte of the record about to be decoded; 0 means there is nothing to decode.
   */
  private byte nextRecordType;
  private DataInputStream inFile;
  private boolean gzip;
  private boolean feof = false;
  private boolean debug=false;
  private int time;
  private int threads = 8;
  private Model model;

  PvpFile(Model model) {
    this.model=model;
    this.filename = "";
    this.nextRecordType = 0;
    this.inFile = null;
    this.gzip = false;
    this.time = 0;
    this.opHash = new HashMap<Integer,Map<Integer,Ops>>();
    this.ppcHash = new HashMap<Integer,Map<Integer,Ppc>>();
    this.ppcList = new ArrayList<List<Ppc>>();
    // Every thread's list is created up front, so records can add to ppcList.get(thread) without a
    // null check.
    for (int i=0;i<threads;i++) this.ppcList.add(new ArrayList<Ppc>());
  }

  /**
   * Reverses byte order, turning DataInputStream's big-endian read into the file's little-endian
   * value: for 0x1234 the first pass gives y=0x34, the second 0x3412.
   */
  public static short LittleEndian(short x) {
    short y = 0;
    for (int i = 0; i < 2; i++) {
        y <<= 8;
        y |= x & 0xFF;
        x >>= 8;
    }
    return y;
  }
  /**
   * Four-byte reversal: 0x11223344 becomes 0x44332211.
   */
  public static int LittleEndian(int x) {
    int y = 0;
    for (int i = 0; i < 4; i++) {
        y <<= 8;
        y |= x & 0xFF;
        x >>= 8;
    }
    return y;
  }
  
  public static long LittleEndian(long x) {
    long y = 0;
    for (int i = 0; i < 8; i++) {
        y <<= 8;
        y |= x & 0xFF;
        x >>= 8;
    }
    return y;
  }

  public void ReadFile() {

    GZIPInputStream gInStream = null;

    long iaddr;
    short event, unit;
    int num,thread,info,opNum,cycle,ppcNum;

    //  First time through read the top of the file if set

    if (this.inFile==null) {

      // The stream is opened only while inFile is null and only after setFileName supplied a name.
      if (this.filename != "") {
	try {
	  // The extension is the text after the last dot, so trace.pvp.gz gives gz.
	  String ext = this.filename.substring(filename.lastIndexOf('.')+1,filename.length());
	  this.inFile = new DataInputStream(
	     new BufferedInputStream(new FileInputStream(filename)));
	  // For .gz files the GZIP stream sits between the buffered file and the DataInputStream, so
	  // all later reads see decompressed bytes.
	  if (ext.compareTo("gz")==0) {
	    this.gzip = true;
	    gInStream = new GZIPInputStream(this.inFile);
	    this.inFile = new DataInputStream(gInStream);
	  }
	  // Reads the first record type; if the file is empty, feof is set here.
	  nextRecordType = this.inFile.readByte();
	} catch (FileNotFoundException e) {
	  System.out.format("Could not find file! %s%n",filename);
	} catch (EOFException e) {
	  feof = true;
	  System.out.println("End of file reached!");
	} catch (IOException e) {
	  System.out.println("Some sort of IO issue!");
	}
      } else {
	System.out.println("No filename has been set!");
      }
    }
    // A type of 0, left over when opening failed or the file was empty, skips decoding.
    if (nextRecordType != 0) {
    while (!feof) {
      try {
        switch (nextRecordType) {

        //  Psn -> Op defs

        case 0x4:
          // Op definition, 14 bytes: op number, Ppc number and thread (4 bytes each) plus a 2-byte
          // unit. The op is kept only if an earlier instruction record made that Ppc; a repeated
          // op number is ignored.
          opNum = LittleEndian(inFile.readInt());
          ppcNum = LittleEndian(inFile.readInt());
          thread = LittleEndian(inFile.readInt());
          unit = LittleEndian(inFile.readShort());
    	  Ppc ppc = null;
    	  Map<Integer,Ppc> ppcMap = ppcHash.get(thread);
    	  if (ppcMap != null) ppc = ppcMap.get(ppcNum);
    	  if (ppc != null) {
    	    Map<Integer,Ops> opMap = opHash.get(thread);
    	    if (opMap==null) {
    	      opMap = new HashMap<Integer,Ops>();
    	      opHash.put(thread, opMap );
    	    }
    	    if (opMap.get(opNum) == null) {
    	      Ops op = new Ops(thread,opNum);
    	      opMap.put(opNum,op);
    	      ppc.addOp(op);
    	    }
    	  }
          if (debug) System.out.format("%d RECORD 4:: IOP Information: iop %d ppc %d thread %d unit %d %n",
      	      0,opNum,ppcNum,thread,unit);
          break;

        //  Instruction info record

        case 0x1: 
          // Instruction record, 22 bytes: number, thread, 8-byte address, info word and 2-byte
          // unit. The thread also indexes ppcList, so it must lie between 0 and threads-1.
          num=LittleEndian(inFile.readInt());
          thread=LittleEndian(inFile.readInt());
          iaddr=LittleEndian(inFile.readLong());
          info=LittleEndian(inFile.readInt());
          unit=LittleEndian(inFile.readShort());
          ppc = null;
	  ppcMap = ppcHash.get(thread);
    	  if (ppcMap==null) {
    	    ppcMap = new HashMap<Integer,Ppc>();
    	    ppcHash.put(thread, ppcMap);
    	  }
    	  // A repeated number on the same thread is reported, and the first Ppc is kept.
    	  if (ppcMap.get(num)==null) {
    	    ppc = new Ppc(thread,iaddr,info);
    	    ppcMap.put(num, ppc);
    	    ppcList.get(thread).add(ppc);
    	    ppc.setNum(num);
    	  } else {
    	    System.out.format("Ppc %d:%d already exists%n",thread,num);
    	  }
          if (debug) System.out.format("%d RECORD 1:: Instruction information: %d:%d %016x [%08x] for unit %d %n",
              0,thread,num,iaddr,info,unit);
          break;

        //  Psn Event

        case 0x2:
          // Instruction event, 14 bytes: number, thread, cycle and 2-byte event code. Events for
          // an unknown Ppc are dropped; others go to the Ppc's common Ops, created on first use
          // with op number 0.
          num=LittleEndian(inFile.readInt());
          thread=LittleEndian(inFile.readInt());
          cycle=LittleEndian(inFile.readInt());
          event=LittleEndian(inFile.readShort());
          ppc=null;
    	  ppcMap = ppcHash.get(thread);
    	  if (ppcMap != null) {
    	    ppc=ppcMap.get(num);
    	    if(ppc != null) {
    	      Ops ops=ppc.getCommon();
    	      if (ops == null) {
    	        ops=new Ops(thread,0);
    	        ppc.setCommon(ops);
    	      }
    	      time = cycle;
    	      ops.addEvent(cycle, event);
    	    }
    	  }
          if (debug) System.out.format("%d RECORD 2:: Instruction event: %d:%d event %d at cycle %d %n",
       		      0,thread,num,event,cycle);
          break;

        //  Iop event

        case 0x5:
          // Op event, 22 bytes: op number, thread, 8-byte address, cycle and event code. Only
          // debug output uses the address, and events for undefined ops are dropped.
          opNum=LittleEndian(inFile.readInt());
          thread=LittleEndian(inFile.readInt());
          iaddr=LittleEndian(inFile.readLong());
          cycle=LittleEndian(inFile.readInt());
          event=LittleEndian(inFile.readShort());
          ppc = null;
          Ops op = null;;
          Map<Integer,Ops> opMap = opHash.get(thread);
          if (opMap !=null) op = opMap.get(opNum);
          if(op != null) {
    	    ppc = op.getPpc();
    	    time = cycle;
    	    op.addEvent(cycle, event);
    	    // Codes 135 to 138 set ex slice 0 to 3, and 143 to 146 set ls slice 0 to 3; for
    	    // example, 144 sets ls slice 1.
    	    if (event == 135) {
    	      op.setExSlice(0);
    	    } else if (event == 136) {
    	      op.setExSlice(1);
    	    } else if (event == 137) {
    	      op.setExSlice(2);
    	    } else if (event == 138) {
    	      op.setExSlice(3);
    	    }
    	    if (event == 143) {
    	      op.setLsSlice(0);
    	    } else if (event == 144) {
    	      op.setLsSlice(1);
    	    } else if (event == 145) {
    	      op.setLsSlice(2);
    	    } else if (event == 146) {
    	      op.setLsSlice(3);
    	    }
    	    if (event == model.getComplete()) {
    	      ppc.markComplete();
    	    }
    	  }
          if (debug) System.out.format("%d RECORD 5:: IOP event: %d:%d @%016x event %d at cycle %d %n",
      	      0,thread,opNum,iaddr,event,cycle);
    	  break;

        //  Unsupported records

        default:
          System.out.println("Need to handle nextRecordType = "+nextRecordType);
          feof = true;
          // continue skips the next type-byte read, and the feof set above ends the loop, so
          // nothing after an unknown record is read.
          continue;
        }

        // Each record is followed directly by the next type byte, and reaching end of file here is
        // the normal way the loop stops.
        nextRecordType = inFile.readByte();

      }  catch (EOFException e) {
	  feof = true;
	  nextRecordType = 0;
      }  catch (IOException e) {
          System.out.println("Weird IO error");
	  feof = true;
	  nextRecordType = 0;
      }
    }
    }
    if (this.inFile != null) {
      try {
        this.inFile.close();
      } catch (IOException e) {
        System.out.println("Some sort of IO issue!");
      }
    }
    // Every Ppc of every thread gets Fixup with the model's fetch value, only after all records
    // are in.
    for (int i=0;i<threads;i++) {
      if (ppcList.get(i).size()>0) {
        for (int j=0;j<ppcList.get(i).size();j++) {
          ppcList.get(i).get(j).Fixup(model.getFetch());
        }
      }
    }
    model.setDataEnabled(false);
  }

  public List<List<Ppc>>getPpcList() {
    return ppcList;
  }

  public void setFileName(String filename) {
      this.filename = filename;
  }

  /**
   * Reads the trace named by the first argument, using one Model shared with Decoder.
   */
  public static void main(String[] args) {
    Model model = new Model(1);
    Decoder.setModel(model);
    PvpFile pvpTrace = new PvpFile(model);

    pvpTrace.setFileName(args[0]);
    pvpTrace.ReadFile();
  }

}
