/*
 * Reads a binary pipeline trace, optionally gzip-compressed, into Ops objects grouped into Ppc
 * instruction groups per thread. setFileName must come first, then OpenFile, which opens the
 * stream, parses a leading text header that maps numeric ids to tag, info and event names through
 * ReadHashMapping and ProcessLine, and reads the first record type byte. ReadFile then loops over
 * typed records, each ending by reading the next type byte, while carrying a current Ops, a
 * running clock and address and thread state from record to record. Finished groups land in
 * ppcList, returned by getPpcList, and the Model is told that data is ready.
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

class PipeFile {

	/**
	 * Type byte of the record about to be parsed; it is always read ahead, so each record handler
	 * ends by reading the following one. Bit 0 is a marker flag and is masked off before dispatch.
	 */
	private byte nextRecordType;
    private DataInputStream inFile;
    private boolean gzip;
    private HashMap eventHash = null;
    private HashMap infoHash = null;
    private HashMap tagHash = null;
    /**
     * Ops keyed first by the 3-byte tag id and then by IOP number, so begin, create and associate
     * records for the same pair share one object.
     */
    private Map<Integer, Map<Integer, Ops>> opHash; 
    /**
     * Running clock in ticks, advanced only by 0xf0 records and stamped on each event.
     */
    private int time = 0;
   
	/**
	 * One list of Ppc groups per thread index, created in the constructor for indexes 0 to
	 * threads-1.
	 */
	private List<List<Ppc>> ppcList;
    /**
     * Most recent Ppc group; consecutive grouped ops with the same arch number and thread are
     * appended to it.
     */
    private Ppc ppc = null;
    private Ops op;
    private int threads = 8;
    private int thread = 0;
	/**
	 * Set on any open or read failure and at end of stream; ends the ReadFile loop.
	 */
	private boolean feof = false;
	private String filename;  
    private Model model;
    private boolean debugPipeFormat;
	private boolean first = false;
    
    
  	/**
  	 * Pre-creates the eight per-thread lists so ReadFile can add to ppcList.get(thread) without
  	 * checking.
  	 */
  	PipeFile(Model model) {
  		super();	
  		this.model = model;
  		filename = "";
   		threads = 8;
  		debugPipeFormat = false;
  		nextRecordType = 0;
  		inFile = null;
  		gzip = false;
  		opHash = new HashMap<Integer, Map<Integer, Ops>>();
  	    ppcList = new ArrayList<List<Ppc>>();
  	    for (int i = 0; i < threads; i++) {
  	    	ppcList.add(new ArrayList<Ppc>());
  	    }
  	}
  	
  	/**
  	 * Reverses byte order by shifting the low byte of x into y each round, so 0x1234 becomes
  	 * 0x3412; only the low 8 bits of x are taken each step, so sign extension from the shift does
  	 * not leak in.
  	 */
  	public static short LittleEndian(short x) { // Swap bytes of a 16 bit quantity
	  short y = 0;
	   for( int i=0; i<2; i++) {
		   y = (short) ( (short) (y<<8) | (x & 0xff) ); 
		   x >>= 8;
	 }
	   return y;
	}
  	
  	/**
  	 * Same reversal over four bytes, so 0x11223344 becomes 0x44332211.
  	 */
  	public static int LittleEndian(int x) { // Swap bytes of a 32 bit quantity. 
  	   int y=0;
  	   for( int i=0; i<4; i++) {
  	   y = y<<8 | (x & 0xff); 
  	   x >>=8;
  	}
  	   return y;
  	}
  	

  	/**
  	 * Same reversal over eight bytes, so 0x0102030405060708 becomes 0x0807060504030201.
  	 */
  	public  static long LittleEndian(long x) { // Swap bytes of a 64 bit quantity. 
  	   long y=0;
  	   for( int i=0; i<8; i++) {
  	   y = y<<8 | (x & 0xff); 
  	   x >>=8;
  	}
  	   return y;
	}

  	/**
  	 * Does nothing if a stream is already open. A first byte of 0 means a header follows: a 4-byte
  	 * length, then that many bytes of mapping text. Otherwise the nonzero byte stays in
  	 * nextRecordType and ReadFile parses it as an ordinary record. Every failure only prints and
  	 * sets feof, so ReadFile then just closes and enables the model.
  	 */
  	public void OpenFile() {
  		if (inFile == null) {
  	  		try {
  	  			// Text after the last dot; with no dot, lastIndexOf gives -1 and the whole name is
  	  			// compared with gz.
  	  			String tmp = filename.substring(filename.lastIndexOf('.') + 1,filename.length());
  	  			inFile = new DataInputStream(new BufferedInputStream(new FileInputStream(filename), 1024));
  	  			if (tmp.compareTo("gz") == 0){
		        	gzip = true;
            		GZIPInputStream zip = new GZIPInputStream(inFile);
            		inFile = new DataInputStream(zip);
               	}
				nextRecordType = inFile.readByte();
  				if (nextRecordType == 0) {
  					int nameSize = inFile.readInt();
  					byte[] mapBuf = new byte[nameSize];
  					int len = 0, cnt = 0;
  					// Loops because read may return fewer bytes than asked; a negative result ends
  					// it early and the short count raises IOException below.
  					while (cnt < mapBuf.length) {
  						if ((len = inFile.read(mapBuf, cnt, mapBuf.length - cnt)) >= 0) {
  							cnt += len;
  						} else break;
  					}
  					if (cnt < mapBuf.length) throw new IOException("Could not completely read file " + filename);
  					ReadHashMapping(new String(mapBuf));
  					// Primes the look-ahead type byte for ReadFile.
  					nextRecordType = inFile.readByte();
  				} else System.out.println("Doesn't look like a pipe file!");	
  	 			
  	  		} catch (FileNotFoundException e1) {
  	  			feof = true;
  	  			System.out.format("Could not find file! %s%n", filename); 

  	  		} catch (EOFException e2) {
  	  			System.out.println("End of file reached!");     			
  	  			feof = true;
  	  		} catch (IOException e3) {
  	  			System.out.println("Some sort of IO issue!");       			
  	  			feof = true;
  	  		}
  	  		
  		}
  	  		
 
  	}
  	
  	/**
  	 * Handles one header line and returns the mode for the next, so the caller threads section
  	 * state through. .tag_type, .info_type and .event_type select modes 10, 20 and 30 and start a
  	 * fresh map, while other dot lines keep the mode. Data lines split on whitespace into an
  	 * integer id and a name, so "5 fetch" in mode 10 maps 5 to fetch; lines in mode 0 are ignored
  	 * and a repeated id overwrites the earlier name.
  	 */
  	public int ProcessLine(String line, int mode) {
  		String[] tokens;
  		int val;
  		
  		if (line.length() != 0 && !line.startsWith("#")) {
  			if (line.startsWith(".")) {
  				if (line.compareTo(".tag_type") == 0) {
  					mode = 10;
  					tagHash = new HashMap();
  				} else if (line.compareTo(".info_type") == 0) {
  					mode = 20;
  					infoHash = new HashMap();
  				} else if (line.compareTo(".event_type") == 0) {
  					mode = 30; 
  					eventHash = new HashMap();
  				}
  			} else {
  				// OK, put value in hash:
  				tokens = line.split("[\\s]+");
  				if (mode == 10) {
  					val = Integer.parseInt(tokens[0]);
  					tagHash.put(val, tokens[1]);
  				} else if (mode == 20) {
  					val = Integer.parseInt(tokens[0]);
  					infoHash.put(val, tokens[1]);
  				} else if (mode == 30) {
  					val = Integer.parseInt(tokens[0]);
  					eventHash.put(val, tokens[1]);
  				}
  			}
  		}
  		return mode;
  	}
  	
  	/**
  	 * Feeds each newline-separated line to ProcessLine, carrying the mode along; the text after
  	 * the last newline is handled too, and ProcessLine skips it when empty.
  	 */
  	public void ReadHashMapping(String inp) {
  		// Process the definitions for the event,info,tag maps in the file: 
  		int mode = 0;
  		String line;
  		int brk, lastBrk = 0;
  		brk = inp.indexOf('\n', lastBrk);
  		while (brk != -1) {
			line = inp.substring(lastBrk, brk);
 			mode = ProcessLine(line, mode);
  			lastBrk = brk+1;
  			brk = inp.indexOf('\n', lastBrk);	
  		} 
		line = inp.substring(lastBrk);
		mode = ProcessLine(line, mode);
  	}
  	
  	/**
  	 * The low bit of the type byte only chooses the * marker in debug output and, in info records,
  	 * whether the current op is grouped. The loop runs until end of stream or an IO error, then
  	 * closes the stream and enables data on the model.
  	 */
  	public void ReadFile() {
  		Ops op = null;
  		Ops aOp = null;  	
  		int iopNum = 0;
  		String mark = " ";
    	int num = 0; 	  // Number of instruction in IOP.
   		int bOpNum = 0;
  		int threadNum = 0;
  		int image = 0;
   		long iAddress = 0;
  		long dAddress = 0;
   		int elmt;
   		int b;
   		int value;
     	byte elementType;
     	short tmpShort;
		String elementValue = String.format("%d", iopNum);
  		
  		
  		while (!feof) {
  			mark = " ";
  			if ((nextRecordType & 0x01) > 0) mark = "*";
  			try {
  				switch (nextRecordType & 0xfe) {

  				case 0x20: 
   					elementType = inFile.readByte();
  					tmpShort = inFile.readShort();
  					if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %d %d%n",mark, elementValue, nextRecordType, elementType, tmpShort);
  	  				nextRecordType = inFile.readByte();
  					break;
  				// Begin: makes the existing Ops for this tag and IOP number current, or clears op
  				// if none exists, so later events are dropped until an op is current again.
  				case 0x06: 
   					value = inFile.readByte();
  					// Ids are three bytes: a signed byte shifted left 16, OR'd with an unsigned
  					// short, so bytes 01 00 02 give 65538.
  					b = (value << 16) | inFile.readUnsignedShort();
  					iopNum = inFile.readInt();
  					if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %s begin iop %d%n", mark, elementValue, nextRecordType, (String)tagHash.get(b), iopNum);
  					elmt = b;
   					op = null;
  					Map<Integer, Ops> opList = opHash.get(elmt);
  					if (opList == null) {
  						opList = new HashMap<Integer, Ops>();
  						opHash.put(elmt, opList);
  					}
   					// If there is already an Ops element of this type, then use it
  					// because it has already been created by some other record type
  					// which created the IOP number:
  					if (opList.get(iopNum) != null) { // it already exists:
  						// Thread comes from the tag id's last decimal digit, so tag 23 gives
  						// thread 3.
  						thread = elmt % 10;
  						op = opList.get(iopNum); 
  					}
  					nextRecordType = inFile.readByte();
  					break;
  				// Create: adds a new Ops for this tag and IOP number and makes it current; if one
  				// already exists, op is left as it was.
  				case 0x16: 
   					value = inFile.readByte();
  					b = (value << 16) | inFile.readUnsignedShort();
  					iopNum = inFile.readInt();
  					if (debugPipeFormat)
  						System.out.format("    %s%s:RECORD %02x: %s create iop %d %n", mark, elementValue, nextRecordType, (String)tagHash.get(b), iopNum);
  					elmt = b;
   					opList = opHash.get(elmt);
  					if (opList == null) {
   						opList = new HashMap<Integer, Ops>();
  						opHash.put(elmt, opList);
  					}
  					if (opList.get(iopNum) == null) { // it doesn't already exist
  						thread = elmt % 10;
   	  					op = new Ops(thread, iopNum);
  						op.setBoundOpNum(elmt);
  						opList.put(iopNum, op);
  					}
  					nextRecordType = inFile.readByte();
  					// The next instruction will have a different address: 
  					iAddress = 0;
  					
  					break;
  				// Associate: fetches or creates the Ops for this tag and IOP number and links it
  				// to the current op, which stays current. setAssociate runs only when there is a
  				// current op, so only then will events on the linked Ops, once it becomes current,
  				// also be added to this op.
  				case 0x34: 
   					value = inFile.readByte();
  					b = (value << 16) | inFile.readUnsignedShort();
  					iopNum = inFile.readInt();
  					if (debugPipeFormat) System.out.format("  ASSO:  %s%s:RECORD %02x: associate %s %d %n", mark, elementValue, nextRecordType, (String)tagHash.get(b), iopNum);
   					elmt = b;
  					opList = opHash.get(elmt);
  					if (opList == null) {
  						opList = new HashMap<Integer, Ops>();
  						opHash.put(elmt, opList);
  					}
  					// Use the existing Ops element of this type and IOP number,
  					// or create it if no other record has done so yet:
  					Ops otherOp = opList.get(iopNum);
  					if (otherOp == null) { // it doesn't already exist
  						thread = elmt % 10;
  						otherOp = new Ops(thread, iopNum);
  						otherOp.setBoundOpNum(elmt);
  						opList.put(iopNum, otherOp);
  					}
  					if (op != null) {
  						otherOp.setAssociate();
  					}
  					otherOp.setaOp(op);
  					nextRecordType = inFile.readByte();
  					break;
  				// 0x80 and 0x90 records carry the same byte-and-short payload as 0x20, read and
  				// only echoed in debug mode.
  				case 0x80: 
   					elementType = inFile.readByte();
  					tmpShort = inFile.readShort();
  					if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: ??? %x %x%n", mark, elementValue, nextRecordType, elementType, tmpShort);
  					nextRecordType = inFile.readByte();
  					break;
  				case 0x90: 
   					elementType = inFile.readByte();
  					tmpShort = inFile.readShort();
  					if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: ??? %x %x%n", mark, elementValue, nextRecordType, elementType, tmpShort);
  					nextRecordType = inFile.readByte();
  					break;
  				// Event: stamps the event id with the current time on the current op and drops it
  				// when there is none. The Model's complete id also marks the op's Ppc complete;
  				// ids 1010 to 1013 set Ex slice 0 to 3 and 1020 to 1023 set Ls slice 0 to 3.
  				case 0x40: 
   					value = inFile.readByte();
   					elmt = (value << 16) | inFile.readUnsignedShort();
  					if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: event: %s (%d)%n", mark, elementValue, nextRecordType, (String)eventHash.get(elmt), time);

   					if (op != null) {  // Add the event to the current operation: 
   						op.addEvent(time, elmt);
   						if (elmt == model.getComplete()) op.getPpc().markComplete();
   						if (elmt == 1010) op.setExSlice(0);
   						else if (elmt == 1011) op.setExSlice(1);
   						else if (elmt == 1012) op.setExSlice(2);
   						else if (elmt == 1013) op.setExSlice(3);
   						if (elmt == 1020) op.setLsSlice(0);
   						else if (elmt == 1021) op.setLsSlice(1);
   						else if (elmt == 1022) op.setLsSlice(2);
   						else if (elmt == 1023) op.setLsSlice(3);
   			
  					}

  					if (op != null && op.isSetAssociate() && op.getaOp() != null) {
  						op.getaOp().addEvent(time, elmt);
  						if (elmt == model.getComplete()) op.getaOp().getPpc().markComplete();
  					}
  					nextRecordType = inFile.readByte();
  					break;
  				// Info: a 3-byte id and a 4-byte value; the id's name from the header chooses the
  				// effect. Address names OR a 32-bit half into iAddress or dAddress, so
  				// i_address_up 0x1 and i_address_low 0x2000 give 0x100002000. Nest fields are
  				// copied to op and to its aOp.
  				case 0x74: 
   					value = inFile.readByte();
  					elmt = (value << 16) | inFile.readUnsignedShort(); 
  					value = inFile.readInt();
  					if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %s    => %08x %n", mark, elementValue, nextRecordType, (String)infoHash.get(elmt), value);

   					switch((String)infoHash.get(elmt)) {

   	  				case "iop_number":
   	  					break;
   	  				case "thread_id":
   	  					thread = value;
   	  					break;
   	  				case "arch_number":
   	  					num = value;	
   	  					break;
   	  				case "image":
   	  					image = value;	
   	  					break;
   	  				case "i_address_up":
   	  					// The cast sign-extends, but the shift discards the upper half, leaving
   	  					// only value's 32 bits on top.
   	  					iAddress |= (long) value << 32;
   	  					break;
   	  				case "i_address_low":
   	  					// Masking keeps a negative value from filling the upper 32 bits.
   	  					iAddress |= value & 0xffffffffL;
   	  					break;
   	  				case "d_address_up":
   	  					dAddress = (value & 0xffffffffL) << 32 | dAddress;
   	  					break;
   	  				case "d_address_low":
   	  					dAddress |= value & 0xffffffffL;
   	  					break;
   					
   	  				case "read_regs":
   	  					break;
   	  				case "write_regs":
   	  					break;
   	  				case "load_stream":
   	  					break;
   	  				case "stream_id":
   	  					break;
   	  				case "direction":
   	  					break;
   	  				case "l1_touch_addr":
   	  				case "l2_touch_addr":
   	  					break;
   	  				case "dcbt":
  					
   	  					break;
   	  				case "nest_id":
   	  					if (op != null) {
							op.setNestId(value);
							if (op.getaOp() != null)
								op.getaOp().setNestId(value);
   	  					}
   	  					break;
   	  				case "nest_addr":
   	  					if (op != null) {
							op.setNestAddr(value);
							if (op.getaOp() != null)
								op.getaOp().setNestAddr(value);
   	  					}
   	  					break;
   	  				case "nest_cmd":
   	  					if (op != null) {
							op.setNestCmd(value);
							if (op.getaOp() != null)
								op.getaOp().setNestCmd(value);
   	  					}
   	  					break;
   	  				case "nest_tid":
   	  					if (op != null) {
							op.setNestTid(value);
							if (op.getaOp() != null)
								op.getaOp().setNestTid(value);
   	  					}
   	  					break;
   	  				case "nest_reqid":
   	  					if (op != null) {
							op.setNestReqId(value);
							if (op.getaOp() != null)
								op.getaOp().setNestReqId(value);
   	  					}
   	  					break;
   	  				// A name not listed above is only printed; its value is not used.
   	  				default:
   	  					System.out.format("What is info element %s? %n", (String)infoHash.get(elmt));
   	  					
   					}
  					// nextRecordType still holds this record's type because the next byte is read
  					// after this block, so the test is on this record's marker bit. For such an op
  					// with bound number below 110, a new Ppc starts when none exists or the arch
  					// number or thread changed; otherwise op joins the current group. A pending
  					// dAddress is stored on the group and cleared.
  					if (((nextRecordType & 0x01) > 0) && op != null && op.getBoundOpNum() < 110) {
  						op.setBoundOpNum(0);  // We have all of the information for the instruction in op.
  						
   						if (ppc == null) {
   							ppc = new Ppc(thread, iAddress, image);
				        	if (dAddress != 0) { ppc.setDaddr(dAddress); dAddress = 0;}
  							// Indexes ppcList by thread, whose lists exist for 0 to 7.
  							ppcList.get(thread).add(ppc);
  			  				ppc.setNum(num);
 	  						ppc.addOp(op);
   						} else if (ppc.getNum() == num && ppc.getThread() == thread) {
  			 				ppc.addOp(op);
 					        if (dAddress != 0) { ppc.setDaddr(dAddress); dAddress = 0;}
  						} else {
   							ppc = new Ppc(thread, iAddress, image);
 					        if (dAddress != 0) { ppc.setDaddr(dAddress); dAddress = 0;}
   							ppcList.get(thread).add(ppc);
  			 				ppc.setNum(num);
 	  						ppc.addOp(op);
  						}

  					}

  					nextRecordType = inFile.readByte();
  					break;
  				// Clock: a 3-byte tick count added to time, so bytes 00 01 00 add 256.
  				case 0xf0:
					value = inFile.readByte() << 16;  
					value |= inFile.readUnsignedShort(); 
  					if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: clock adds %06x ticks (%d)%n", mark, elementValue, nextRecordType, value, time + value);
 					time += value;
					nextRecordType = inFile.readByte();
					break;

  				// Unknown type: no payload is skipped, and the very next byte is taken as the
  				// following type.
  				default:
                    System.out.format("Need to handle nextRecordType = %02x %n", nextRecordType);
                    nextRecordType = inFile.readByte();
                    break;
  				}
  			
  			} catch (EOFException e) {
                nextRecordType = -1;
                feof = true;
                thread = 0;

  			} catch (IOException e1) {
	        	System.out.println("Weird IO error");
	        	feof = true;

  			}
  		}
  		if (inFile != null) {
  			try {
  				inFile.close();
  			} catch (IOException e) {
  			}
  		}
  		// Signals the Model that reading is over, even after a failed open.
  		model.setDataEnabled(true);
 
	}

	/**
	 * Returns the field itself rather than a copy; it is filled by ReadFile.
	 */
	public List<List<Ppc>> getPpcList() {
		return ppcList;
	}

/**
 * Must be called before OpenFile, which opens this path.
 */
public void setFileName(String filename) {
	this.filename = filename;
	
}

   
/**
 * Reads the trace named by the first argument in the required order of name, open and read, after
 * giving Decoder the Model.
 */
public static void main(String[] args) {

    	PipeFile pf;
		Model model = new Model(0);
		Decoder.setModel(model);
    	pf = new PipeFile(model);
    	pf.setFileName(args[0]);
    	pf.OpenFile();
    	pf.ReadFile();
    	
 }
}
