/*
 * Reads a binary trace of typed records into per-thread lists of Ppc objects, or in dump mode
 * prints each record as it goes. A caller sets the file name, opens the stream with setupFile or
 * OpenFile, which also reads the first one-byte record type, then calls ReadFile once. ReadFile
 * loops on that look-ahead type: fields are read big-endian by DataInputStream, byte-swapped by
 * LittleEndian, attached to the current Ppc, its common Ops or the latest Ops, and the next type
 * byte is read. Finished Ppc objects go into ppcList under their thread, and flags seen in the
 * stream are passed to the Model at the end.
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

class EventsCleanFile {
	/**
	 * Type byte of the record about to be parsed, read ahead at the end of each record; 0 for a
	 * new object and after end of file, and ReadFile parses nothing while it is 0.
	 */
	private byte nextRecordType;
	private DataInputStream inFile;
	private boolean gzip;
	private String filename;
	private boolean isURL;
	private boolean dumpOnly;
	/**
	 * Number of per-thread lists built in the constructor; a Ppc whose thread is outside
	 * 0..threads-1 makes the list lookup in ReadFile throw.
	 */
	private int threads = 8;
	private List<List<Ppc>> ppcList;
	/**
	 * Set on end of stream or any IO failure in setupFile or ReadFile, and ends the read loop.
	 */
	private boolean feof = false;
	private Model model;
	/**
	 * Set when a record 12 or 15 is seen, copied to the model after reading.
	 */
	private boolean resourceEnabled = false;
	private boolean dataEnabled = false;

	EventsCleanFile(Model model, boolean isURL) {
		this.model = model;
		this.dumpOnly = false;
		this.isURL = isURL;
		this.filename = "";
		this.nextRecordType = 0;
		this.inFile = null;
		this.gzip = false;
		this.ppcList = new ArrayList<List<Ppc>>(); 
		for(int i=0;i<threads;i++) {
			ppcList.add(new ArrayList<Ppc>()); 
		}
	}

	// Reverses the byte order of the value.
	public static short LittleEndian(short litend) {
		short value, newvalue;
		newvalue = 0;
		// Example: 0x1234 takes 0x34 first, shifts it to 0x3400, then ORs in 0x12 to give 0x3412.
		for (int i = 0; i < 2; i++) {
			value = (short) (litend & 0xFF);
			newvalue = (short) (newvalue << 8);
			newvalue = (short) (value | newvalue);
			litend = (short) (litend >> 8);
		}

		return newvalue;
	}

	/**
	 * Same swap over four bytes, so 0x11223344 becomes 0x44332211; masking with 0xFF keeps only
	 * one byte per step, so sign bits from the shift never reach the result.
	 */
	public static int LittleEndian(int litend) {
		int value, newvalue;
		newvalue = 0;
		for (int i = 0; i < 4; i++) {
			value = litend & 0xFF;
			newvalue = (newvalue << 8);
			newvalue = value | newvalue;
			litend = litend >> 8;
		}

		return newvalue;
	}

	/**
	 * Eight-byte variant; the int mask 0xFF widens to long, so each step still takes one byte.
	 */
	public static long LittleEndian(long litend) {
		long value, newvalue;
		newvalue = 0;
		for (int i = 0; i < 8; i++) {
			value = litend & 0xFF;
			newvalue = (newvalue << 8);
			newvalue = value | newvalue;
			litend = litend >> 8;
		}

		return newvalue;
	}

	/**
	 * Opens only once: an existing stream is kept, and nothing is opened while the file name is
	 * still the constructor's default.
	 */
	public void OpenFile() {
		if (inFile == null) {
			if (!"".equals(filename)) {
				setupFile();
			} else {
				System.out.println("No filename has been set!");
			}
		}
	}

	public void ReadFile() {

		Ppc ppc = null;
		Ops ops = null;
		int i;

		// Nothing is parsed when no type byte was read ahead, for example when setupFile was never
		// called or failed.
		if (nextRecordType != 0) {

			ppc = null;
			// Each pass parses one record inside the try; an EOFException anywhere in a record
			// ends the loop.
			while (!feof)
				try {
					switch (nextRecordType) {
					case 1: {
						// A record 1 takes two passes: if a Ppc is still open it is finished and
						// stored without reading input, and the loop returns here with ppc null to
						// read the new header. Records 2, 4, 5, 10, 12 and 15 therefore belong to
						// the Ppc of the latest header, and must follow one since ppc is
						// dereferenced.
						if (ppc == null) {
							i = LittleEndian(inFile.readInt());
							int thread = LittleEndian(inFile.readInt());
							long addr = LittleEndian(inFile.readLong());
							int info = LittleEndian(inFile.readInt());
							// The unit is only printed, never stored.
							short unit = LittleEndian(inFile.readShort());
							ppc = new Ppc(thread, addr, info);
							ppc.setNum(i);
							if (dumpOnly) {
								System.out
										.format("RECORD 1:: Instruction information: %d:%d %016x [%08x] for unit %d %n",
												thread, i, addr, info, unit);
							}
							nextRecordType = inFile.readByte();
						} else {
							ppc.Fixup(model.getFetch());
							ppcList.get(ppc.getThread()).add(ppc);
							ppc = null;
						}
						break;
					}
					case 2: {
						i = LittleEndian(inFile.readInt());
						int thread = LittleEndian(inFile.readInt());
						int cycle = LittleEndian(inFile.readInt());
						short event = LittleEndian(inFile.readShort());
						if (dumpOnly) {
							System.out.format(
									"RECORD 2:: Instruction event: %d:%d event %d at cycle %d %n",
									thread, i, event, cycle);
						}
						Ops common = ppc.getCommon();
						if (common == null) {
							common = new Ops(thread, 0);
							ppc.setCommon(common);
						}
						// In dump mode the Ppc and common Ops are still built, but events are not
						// recorded.
						if (!dumpOnly) {
							common.addEvent(cycle, event);
						}
						nextRecordType = inFile.readByte();
						break;
					}
					case 4: {
						i = LittleEndian(inFile.readInt());
						int ppcnum = LittleEndian(inFile.readInt());
						int thread = LittleEndian(inFile.readInt());
						short units = LittleEndian(inFile.readShort());
						if (dumpOnly) {
							System.out
									.format("RECORD 4:: IOP Information: iop %d ppc %d thread %d unit %d %n",
											i, ppcnum, thread, units);
						}

						// Each record 4 starts a new Ops and makes it current, so records 5 and 15
						// go to it until the next record 4.
						ops = new Ops(thread, i);
						ppc.addOp(ops);

						nextRecordType = inFile.readByte();
						break;
					}
					case 5: {
						i = LittleEndian(inFile.readInt());
						int thread = LittleEndian(inFile.readInt());
						long addr = LittleEndian(inFile.readLong());
						int cycle = LittleEndian(inFile.readInt());
						short event = LittleEndian(inFile.readShort());
						if (dumpOnly) {
							System.out
									.format("RECORD 5:: IOP event: %d:%d @%016x event %d at cycle %d %n",
											thread, i, addr, event, cycle);
						}
if(!dumpOnly) {
	ops.addEvent(cycle, event);
	// An event equal to the model's completion code marks the owning Ppc complete.
	if (event==model.getComplete()) {
		ops.getPpc().markComplete();
	}
}
						nextRecordType = inFile.readByte();
						break;
					}
					case 10: {
						dataEnabled=true;
						i = LittleEndian(inFile.readInt());
						long addr = LittleEndian(inFile.readLong());
						ppc.setDaddr(addr);
						if (ppc != null && dumpOnly) {
							System.out.format(
									"RECORD 10:: Instruction data address: %d %016x %n",
										i, addr);
						}
						nextRecordType = inFile.readByte();
						break;
					}
					case 12: {
						resourceEnabled=true;
						i = LittleEndian(inFile.readInt());
						int thread = LittleEndian(inFile.readInt());
						int cycle = LittleEndian(inFile.readInt());
						short event = LittleEndian(inFile.readShort());
						int resource = LittleEndian(inFile.readInt());
						if (dumpOnly) {
							System.out
									.format("RECORD 12:: Instruction event: %d:%d event %d at cycle %d resource %d%n",
											thread, i, event, cycle, resource);
						}
						Ops common = ppc.getCommon();
						if (common == null) {
							common = new Ops(thread, 0);
							ppc.setCommon(common);
						}
						if (!dumpOnly) {
							// Same as record 2, but each event also carries a resource id.
							common.addResource(cycle, event, resource);
						}
						nextRecordType = inFile.readByte();
						break;
					}
					case 15:  {
						resourceEnabled=true;
						i = LittleEndian(inFile.readInt());
						int thread = LittleEndian(inFile.readInt());
						long addr = LittleEndian(inFile.readLong());
						int cycle = LittleEndian(inFile.readInt());
						short event = LittleEndian(inFile.readShort());
						int resource = LittleEndian(inFile.readInt());
						if (dumpOnly) {
							System.out
									.format("RECORD 15:: IOP event: %d:%d @%016x event %d at cycle %d resource=%d%n",
											thread, i, addr, event, cycle, resource);
						}
if(!dumpOnly) {
	ops.addResource(cycle, event, resource);
	if (event==model.getComplete()) {
		ops.getPpc().markComplete();
	}
}
						nextRecordType = inFile.readByte();
						break;
					}

					default:
						// Unknown types are reported and only the next byte is read as the new
						// type; type 0 is passed over without a message.
						if (nextRecordType != 0) {
							System.out.println("Need to handle nextRecordType = " + nextRecordType);
						}
						nextRecordType = inFile.readByte();
						break;
					}
				} catch (EOFException e) {
					// The Ppc still open is finished and stored here, since no later record 1 will
					// flush it.
					feof = true;
					nextRecordType = 0;
					if (ppc != null) {
						ppc.Fixup(model.getFetch());
						ppcList.get(ppc.getThread()).add(ppc);
					}
				} catch (IOException e) {
					System.out.println("Weird IO error");
					feof = true;
				}
		}
		// The stream is closed after the loop however it ended.
		if (inFile != null) {
			try {
				inFile.close();
			} catch (IOException e) {
				System.out.println("Could not close input");
			}
		}
		if (resourceEnabled) {
			model.setResourceEnabled(true);
		}
		if (dataEnabled) {
			model.setDataEnabled(true);
		}
	}

	/**
	 * Returns the live per-thread lists, indexed by thread, each in the order its Ppc objects were
	 * finished.
	 */
	public List<List<Ppc>> getPpcList() {
		return ppcList;
	}

	public boolean hasDataAddresses() {
		return false;
	}

	/**
	 * Makes ReadFile print each record instead of recording events; it must be set before
	 * ReadFile.
	 */
	public void setDumpOnly() {
		this.dumpOnly = true;
	}

	public void setFileName(String fileName) {
		this.filename = fileName;
	}

	/**
	 * URLs are always unzipped; a local file only when the text after its last dot is "gz", so
	 * "run.trace.gz" gives "gz" and a name without a dot is compared whole. On failure feof is set
	 * and the error printed, leaving nextRecordType as it was, 0 for a new object.
	 */
	public void setupFile() {
		try {
			if (isURL) {
				URL url = new URL(filename);
				URLConnection connection = url.openConnection();
				inFile = new DataInputStream(new GZIPInputStream(
						new DataInputStream(new BufferedInputStream(
								connection.getInputStream()))));
			} else {
				String ext = filename.substring(filename.lastIndexOf('.') + 1,
						filename.length());
				inFile = new DataInputStream(new BufferedInputStream(
						new FileInputStream(filename)));
				if (ext.compareTo("gz") == 0) {
					gzip = true;
					GZIPInputStream gin = new GZIPInputStream(inFile);
					inFile = new DataInputStream(gin);
				}
			}
			nextRecordType = inFile.readByte();
		} catch (FileNotFoundException e) {
			feof = true;
			System.out.format("Could not find file! %s%n", filename);
		} catch (EOFException e) {
			feof = true;
			System.out.println("End of file reached!");
		} catch (IOException e) {
			feof = true;
			System.out.format("Some sort of IO issue!%s%n", e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Command-line dump: args[0] names a local trace file, read in dump mode with Model(1) also
	 * given to Decoder.setModel.
	 */
	public static void main(String[] args) {
		Model model = new Model(1);
		Decoder.setModel(model);
		EventsCleanFile jImpCache = new EventsCleanFile(model, false);
		jImpCache.setFileName(args[0]);
		jImpCache.setDumpOnly();
		jImpCache.setupFile();
		jImpCache.ReadFile();
	}

}
