package events;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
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

/**
 * Reads a pipe trace: a header record of type 0 holding a text name table, then binary records
 * whose type byte selects the payload. Ops are grouped into Ppc instructions, one list per thread.
 */
class PipeFile {

	private byte nextRecordType;
	private DataInputStream inFile;
	private boolean gzip;
  /**
   * Key-to-name tables filled from the header sections; each stays null until its section appears
   * in the header.
   */
  private HashMap eventHash = null;
  private HashMap infoHash  = null;
  private HashMap tagHash   = null;
  private Map<Integer, Map<Integer,Ops>> opHash;
  private int time=0;
  /**
   * Sized to threads (8) in the constructor; a thread value outside 0..7 throws when a Ppc is
   * added.
   */
  private List<List<Ppc>>ppcList;	// One list per thread, in execution sequence
	private Ppc ppc = null;

	private Ops op;
  private int threads = 8;
  private int thread=0;
	private boolean feof=false;
	private String filename;

	private Model model;
	private boolean debugPipeFormat;


	private boolean first = false;

	PipeFile(Model model) {
    this.model = model;
		filename = "";
		threads = 8;
		debugPipeFormat = false;
		nextRecordType = 0;
		inFile = null;
		gzip = false;

		opHash = new HashMap<Integer,Map<Integer, Ops>>();

    ppcList = new ArrayList<List<Ppc>>();
    for (int t = 0; t < threads; t++) {
			ppcList.add(new ArrayList<Ppc>());
    }
  }

  /**
   * Reverses byte order, e.g. 0x1234 becomes 0x3412; masking with 0xFF keeps the sign-extending
   * shift from leaking ones into the result.
   */
  public static short LittleEndian( short big ) {
    // Convert things from little to big ended...
    short little = 0;
    for(int i = 0; i < 2; i++) {            // do it for all bytes in the word
      little = (short) (little << 8);       // shift
      little = (short)(little | (big & 0xFF)); // get/store the low byte
      big = (short) (big >> 8);             // now get the next byte
    }
    return little;
  }

  /**
   * Same byte reversal on four bytes: 0x11223344 becomes 0x44332211.
   */
  public static int LittleEndian( int big ) {
    // Convert things from little to big ended...
    int little = 0;
    for(int i = 0; i < 4; i++) {            // do it for all bytes in the word
      little = little << 8;                 // shift
      little = little | (big & 0xFF);       // get/store the low byte
      big = big >> 8;                       // now get the next byte
    }
    return little;
  }

  /**
   * Same byte reversal on eight bytes.
   */
  public static long LittleEndian( long big ) {
    // Convert things from little to big ended...
    long little = 0;
    for(int i = 0; i < 8; i++) {            // do it for all bytes in the word
      little = little << 8;                 // shift
      little = little | (big & 0xFF);       // get/store the low byte
      big = big >> 8;                       // now get the next byte
    }
    return little;
  }

	/**
	 * Opens filename once; later calls do nothing while inFile is set. On success it leaves the
	 * type byte of the first body record in nextRecordType, which ReadFile expects already read.
	 */
	public void OpenFile() {

		if (inFile == null) {
			try {
				// The text after the last dot, or the whole name when there is none; only "gz"
				// turns on decompression.
				String extension = filename.substring(filename.lastIndexOf('.')+1,filename.length());
				inFile = new DataInputStream(new BufferedInputStream(new FileInputStream(filename),1024));
				if (extension.compareTo("gz")==0) {
					gzip = true;
					GZIPInputStream gzipin = new GZIPInputStream(inFile);
					inFile = new DataInputStream(gzipin);
				}
			
				// Read the first Byte. If the format is correct, this should be a Record No. 0
				nextRecordType = inFile.readByte();
				// Type 0 is followed by a big-endian int length and that many bytes of header
				// text.
				if (nextRecordType == 0) {
					int dataSize = inFile.readInt();
					if (dataSize < 0) {
						throw new IOException("Invalid header size in file "+filename);
					}
					// Grow the buffer only as data actually arrives from the file
					ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(dataSize, 1024));
					byte[] chunk = new byte[1024];
					int nbytes;
					int i=0;
					// read may return fewer bytes than asked; the loop stops once dataSize bytes
					// have arrived or the stream ends (-1).
					while(i<dataSize && (nbytes=inFile.read(chunk, 0, Math.min(chunk.length, dataSize-i)))>=0) {
						data.write(chunk, 0, nbytes);
						i+=nbytes;
					}
					// A short header aborts opening; the IOException is only printed below.
					if (i<dataSize) {
						throw new IOException("Could not completely read file "+filename);
					}
					// Decoded with the platform default charset.
					ReadHashMapping(new String(data.toByteArray()));

					nextRecordType = inFile.readByte();
				} else {
					System.out.println("Doesn't look like a pipe file!");
				}
			} catch (FileNotFoundException e) {
				System.out.format("Could not find file! %s%n",filename);
				feof = true;
			} catch (EOFException e) {
					System.out.println("End of file reached!");
					// Marks end of file so ReadFile's loop never runs.
					feof = true;
			} catch (IOException e) {
				System.out.println("Some sort of IO issue!");
				feof = true;
			}
		}
	}

	/**
	 * Handles one header line and returns the section in force for the next one. Blank and '#'
	 * lines are skipped; a known '.' directive starts its section with a fresh map, an unknown one
	 * keeps the current section. Data lines are "key name"; a repeated key keeps the last name,
	 * and lines before any directive are ignored.
	 */
	public int ProcessLine(String l, int section) {
		if (l.length() != 0 &&
		    !l.startsWith("#")) {
		  if (l.startsWith(".")) {
		    if (l.compareTo(".tag_type")==0) {
		      section = 10;
		      tagHash = new HashMap();
		    } else if (l.compareTo(".info_type")==0) {
		      section = 20;
		      infoHash = new HashMap();
		    } else if (l.compareTo(".event_type")==0) {
		      section = 30;
		      eventHash = new HashMap();
		    }
		  } else {
		    // A line with one token or a non-numeric key throws here.
		    String[] st =  l.split("[\\s]+");
		    if (section==10) {
		      int key = Integer.parseInt(st[0]);
		      tagHash.put(key,st[1]);
		    } else if (section==20) {
		      int key = Integer.parseInt(st[0]);
		      infoHash.put(key,st[1]);
		    } else if (section==30) {
		      int key = Integer.parseInt(st[0]);
		      eventHash.put(key,st[1]);
		    }
		  }
		}
		return section;
	}
  /**
   * Feeds the header text line by line, carrying the section from one line to the next.
   */
  public void ReadHashMapping(String text) {
    int i=0,j=0;
    int section = 0;

    while((j = text.indexOf('\n',i))!=-1) {
      section = ProcessLine(text.substring(i,j),section);
			i= j+1;
    }

    // Text after the last newline is a line too; if the text ends in a newline it is empty and
    // skipped.
    ProcessLine(text.substring(i),section);
	}
// Read inFile, a pipe file and set up the data structures for decode
	public void ReadFile() {
		Ops op  = null;
		int  hashKey;
		int  dataDIsp;
    byte  dataVoid;
    short dataVoid1;
    long daddr = 0;

		long iopStart = 0;
		int  arch = 0;
		int uop = 0;

		
		String tid = String.format("%d",0);

		// Start of loop to process all records for all tids
    while(!feof) {
			// Every case reads its payload and then the next type byte, so each pass leaves the
			// following record's type ready; only end of file stops the loop.
			String vb=" ";
			// The low bit flags the record and is masked off for dispatch; for info records it
			// closes the group.
			if ((nextRecordType & 1) > 0) {
				vb = "*";
			}
			try {
      	switch(nextRecordType&0xfe) {

	case 0x06: { // IOP number
					// 24 bit key: one byte followed by a short
					hashKey = inFile.readByte()<<16 | inFile.readUnsignedShort();
					dataDIsp = inFile.readInt();
          if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %s begin iop %d%n",vb,tid,nextRecordType,tagHash.get(hashKey),dataDIsp);

					// Get/create the Iop map for this particular hashKey
					Map  iH = opHash.get(hashKey);
					if (iH == null) {
						iH = new HashMap<Integer, Ops>();
						opHash.put(hashKey, iH);
					}

					// Pick up the op if it has already been defined
					op = null;
          // An unknown number leaves op null, so events until the next selection are not attached
          // to any op.
          if (iH.get(dataDIsp) != null) {
						thread =  (hashKey % 10);
						op = (Ops)iH.get(dataDIsp);
					}

					nextRecordType = inFile.readByte();
					break;
	}
	
	// Creates the op only when this key and number are new; an existing one is left in place and
	// op is not switched to it.
	case 0x16: { // Allocates a new op
					hashKey = inFile.readByte()<<16 | inFile.readUnsignedShort();
					dataDIsp = inFile.readInt();

          if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %s create iop %d %n",vb,tid,nextRecordType,tagHash.get(hashKey),dataDIsp);

					// Get/Set up the hash map for opHash, given the key
					Map oH = opHash.get(hashKey);
					if (oH == null) {
						oH = new HashMap<Integer, Ops>();
						opHash.put(hashKey,oH);
					}

					if (oH.get(dataDIsp) == null) {
						thread = (hashKey % 10);
						op = new Ops(thread, dataDIsp);
						op.setBoundOpNum(hashKey);
						// Add to opHash
						oH.put(dataDIsp, op);
					}
          nextRecordType = inFile.readByte();
					iopStart = 0;		// start collecting a new instruction address
					break;
	}

	// Payload is a byte and a short, read only to keep the stream aligned.
	case 0x20: // Skipped
					dataVoid = inFile.readByte();
					dataVoid1 = inFile.readShort();
          if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %d %d%n",vb,tid,nextRecordType,dataVoid,dataVoid1);
          nextRecordType = inFile.readByte();
          break;

	// Marks the op for this key and number as associated, creating it if needed; later events and
	// nest info are also applied to its aOp.
	case 0x34: { // Associate
					hashKey = inFile.readByte()<<16 | inFile.readUnsignedShort();
					dataDIsp = inFile.readInt();
          System.out.format("  ASSO:  %s%s:RECORD %02x: associate %s %d %n",vb,tid,nextRecordType,tagHash.get(hashKey),dataDIsp);

					Map opassHash = opHash.get(hashKey);
          if (opassHash == null) {
					  opassHash = new HashMap<Integer, Ops>();
						opHash.put(hashKey, opassHash);
					}
					Ops prevOp = op;
					op = (Ops)opassHash.get(dataDIsp);
					if (op == null) {
						thread = (hashKey % 10);
						op = new Ops(thread, dataDIsp);
						op.setBoundOpNum(hashKey);
						opassHash.put(dataDIsp, op);
					}
					if (op != null) {
						op.setAssociate();
					}
					
					opassHash = opHash.get(hashKey);
					Ops aOp = null;
          if (opassHash.get(dataDIsp) != null) {
           thread = hashKey % 10;
					 aOp = (Ops)opassHash.get(dataDIsp);
					}
					if (prevOp != op) aOp.setaOp(prevOp);

					nextRecordType = inFile.readByte();
					break;
	}

	// Stamps the event with the clock accumulated from 0xf0 records.
	case 0x40: { // Record Event : Places an event in the event bitmap for later reporting
					int event1 = inFile.readByte()<<16 | inFile.readUnsignedShort();

          if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: event: %s (%d)%n",vb,tid,nextRecordType,eventHash.get(event1),time);
       
					if (op != null) {
						op.addEvent(time, event1);

						// Is this event is associated with Op completion?
            if (event1 == model.getComplete()) {
              op.getPpc().markComplete();
            }
					}

          if (op != null) {
					  if (op.isSetAssociate()) {
					    if (op.getaOp() != null) {
						    op.getaOp().addEvent(time, event1);
						    // Is this event is associated with Op completion?
                if (event1 == model.getComplete()) {
                  op.getaOp().getPpc().markComplete();
                }
					    }
            }
					}
          nextRecordType = inFile.readByte();
					break;
	}

	// Applies one named value to the current group. Address halves are OR'd in, so each half
	// should arrive once after its reset: iopStart at 0x16, daddr when a Ppc takes it.
	case 0x74: { // Add Info to the current Op_num
					hashKey = inFile.readByte()<<16 | inFile.readUnsignedShort();
					dataDIsp = inFile.readInt();
          if (debugPipeFormat) System.out.format("    %s%s:RECORD %02x: %s    => %08x %n",vb,tid,nextRecordType,infoHash.get(hashKey),dataDIsp);
					String s = (String) infoHash.get(hashKey);
					if (s.compareTo("iop_number")==0) {
						// nothing to do
					} else if (s.compareTo("thread_id")==0) {
 					  thread = dataDIsp;
					} else if (s.compareTo("arch_number")==0) {
						arch = dataDIsp;			
					} else if (s.compareTo("image")==0) {
						uop = dataDIsp;			
					} else if (s.compareTo("i_address_low")==0) {
						// Masking stops a negative low half from sign-extending into the upper
						// word; e.g. up 0x1 and low 0x80000000 give 0x180000000.
						iopStart |= ((long)dataDIsp & 0xffffffffL);
					} else if (s.compareTo("i_address_up")==0) {
						// No mask needed: the shift pushes any sign bits past bit 63.
						iopStart |= (long)dataDIsp << 32;
					} else if (s.compareTo("d_address_low")==0) {
						daddr |= ((long)dataDIsp & 0xffffffffL) ;
					} else if (s.compareTo("d_address_up")==0) {
						daddr = ((long)dataDIsp & 0xffffffffL) << 32 | daddr;
					} else if (s.compareTo("read_regs")==0) {
						// skip this for now.
					} else if (s.compareTo("write_regs")==0) {
						// skip this for now.
					} else if (s.compareTo("load_stream")==0) {
						// skip this for now.
					} else if (s.compareTo("stream_id")==0) {
						// skip this for now.
					} else if (s.compareTo("direction")==0) {
						// skip this for now.
					} else if (s.compareTo("l1_touch_addr")==0) {
						// skip this for now.
					} else if (s.compareTo("l2_touch_addr")==0) {
						// skip this for now.
					} else if (s.compareTo("nest_id")==0) {
						if (op != null) op.setNestId(dataDIsp);
						if (op != null && op.getaOp() != null) op.getaOp().setNestId(dataDIsp);
					} else if (s.compareTo("nest_addr")==0) {
						if (op != null) op.setNestAddr(dataDIsp);
						if (op != null && op.getaOp() != null) op.getaOp().setNestAddr(dataDIsp);
					} else if (s.compareTo("nest_cmd")==0) {
						if (op != null) op.setNestCmd(dataDIsp);
						if (op != null && op.getaOp() != null) op.getaOp().setNestCmd(dataDIsp);
					} else if (s.compareTo("nest_tid")==0) {
						if (op != null) op.setNestTid(dataDIsp);
						if (op != null && op.getaOp() != null) op.getaOp().setNestTid(dataDIsp);
					} else if (s.compareTo("nest_reqid")==0) {
						if (op != null) op.setNestReqId(dataDIsp);
						if (op != null && op.getaOp() != null) op.getaOp().setNestReqId(dataDIsp);
					} else if (s.compareTo("dcbt")==0) {
						// Ignore 
					} else {
						// Names not listed are reported and otherwise ignored.
						System.out.format("What is info element %s? %n",s);
					}


					if ((nextRecordType & 1) > 0) {
						// terminate and process this info event
						if (op != null && op.getBoundOpNum() < 110) {
							// ensure that the BO number has been cleared
							op.setBoundOpNum(0);
						
							// Create a new ppc 
							if (ppc == null) {
								// The first group creates the first instruction from the address
								// and image collected so far.
								ppc = new Ppc(thread, iopStart, uop);
								
								// set this data access
								if (daddr != 0)	{
									// only one data address per instruction;
									// the ops that use it reference it off the ppc object
									ppc.setDaddr(daddr);
									daddr = 0;	// set it to zero, so it can not be reset
								}

								// Add it.
								ppcList.get(thread).add(ppc);
								
								// set instruction's architecture number
								ppc.setNum(arch);
								ppc.addOp(op);
							} else {
								// adding an op to the current ppc; create a new one if the current one is not correct
								if (ppc.getNum() == arch && ppc.getThread() == thread) {
									ppc.addOp(op);	
									if (daddr != 0)	{
										// only one data address per instruction;
										// the ops that use it reference it off the ppc object
										ppc.setDaddr(daddr);
										daddr = 0;	// set it to zero, so it can not be reset
									}
									
								} else {
									// Create a new one.
							  ppc = new Ppc(thread, iopStart, uop);
									// set this data access
									if (daddr != 0)	{
										// only one data address per instruction;
										// the ops that use it reference it off the ppc object
										ppc.setDaddr(daddr);
										daddr = 0;	// set it to zero, so it can not be reset
									}
									// Add it.
									ppcList.get(thread).add(ppc);
									// set instruction's architecture number
									ppc.setNum(arch);
									ppc.addOp(op);
								}
							}
						}
					}
          nextRecordType = inFile.readByte();
					break;
	}

	case 0x80: // ???
					dataVoid = inFile.readByte();
					dataVoid1 = inFile.readShort();
          if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: ??? %x %x%n",vb,tid,nextRecordType,dataVoid,dataVoid1);
          nextRecordType = inFile.readByte();
          break;

	case 0x90: // ???
					dataVoid = inFile.readByte();
					dataVoid1 = inFile.readShort();

          if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: ??? %x %x%n",vb,tid,nextRecordType,dataVoid,dataVoid1);

          nextRecordType = inFile.readByte();
          break;

  case 0xf0: { // Advance the clock by adding/accumulating
					int ticks = inFile.readByte()<<16 | inFile.readUnsignedShort();

          if (debugPipeFormat) System.out.format("%s%s:RECORD %02x: clock adds %06x ticks (%d)%n",vb,tid,nextRecordType,ticks,time+ticks);
					// Each record adds its tick count to the running clock; time is never reset.
					time += ticks;

          nextRecordType = inFile.readByte();
          break;
  }

	default:	
				 System.out.format("Need to handle nextRecordType = %02x %n",
					nextRecordType);
          nextRecordType = inFile.readByte();

			}

			}
			catch (EOFException e) {
         // Ends the loop; the all-ones type marks that no record remains.
         nextRecordType = (byte)(0xff);
				 thread = 0;
         feof = true;
      }
      catch (IOException e) {
         System.out.println("Weird IO error");
         feof = true;
      }
		}
		closeFile();
		// Only enable the data once the whole file has been read
		model.setDataEnabled(true);
	}

	private void closeFile() {
		if (inFile != null) {
			try {
				inFile.close();
			} catch (IOException e) {
				System.out.println("Could not close file");
			}
		}
	}

	public List<List<Ppc>> getPpcList() {
		return ppcList;
	}

	public void setFileName(String baseName) {
		filename = baseName;
	}


	/**
	 * Reads and decodes the file named by the first argument.
	 */
	public static void main(String[] args) {
		Model model = new Model(0);
		Decoder.setModel(model);
		PipeFile p = new PipeFile(model);
		p.setFileName(args[0]);
		p.OpenFile();
		p.ReadFile();
		return;
	}

}
