package events;

/**
 * Turns the instruction word in raw into text in disasm. When dependencies is set, it also reports
 * register reads and writes to the shared model. Each form_ method handles one operand layout and
 * reads fields by bit position and width through ExtractField.
 */
public class Decoder {

  /**
   * Forms that honour the Rc bit append "." to this field in place. Running such a method twice on
   * the same state adds a second dot.
   */
  private String opcode;
  
  private Ppc ppc;
  private boolean dependencies;
  private int raw;
  private String disasm;
  private int special;
  /**
   * This field is static, so every Decoder reports to the same model.
   */
  private static Model model;


  //implementation of the functions
  private void form_X_FRT__FRB_x_Rc()
  {
    //FRT,FRB
    if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		// The mnemonic is left-justified in 8 columns and register numbers are zero-padded to two
		// digits. Example: opcode "fmr" with Rc set, FRT 1 and FRB 2 gives "fmr.     f01,f02".
		disasm = String.format("%-8s f%02d,f%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			// With Rc set, floating-point forms mark condition field 1 as written. The integer
			// forms use field 0.
			model.getFSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setFDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			if (ExtractField(raw, 0, 1)>0)
				model.setCDst(ppc.getThread(), 1,ppc);
		}
		
  }
  private void form_X_FRT__x_Rc()
  {
    //FRT
			if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s f%02d,f%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw, 11, 5));
		if (dependencies) {
			model.setFDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			
			if (ExtractField(raw, 0, 1)>0)
				model.setCDst(ppc.getThread(), 1,ppc);

		}
  }
  /**
   * MO is printed in space-padded hex, and nothing is reported to the model.
   */
  private void form_X_MO__x_()
  {
    //MO
		disasm = String.format("%-8s %2x", opcode,
				ExtractField(raw, 21, 5));
		if (dependencies) {
		}
  }

  /**
   * In the _ra forms an RA field of 0 stands for the value zero, not r0. It is dropped from the
   * text and is never recorded as a source. This layout reports no dependencies at all.
   */
  private void form_X_RS_RA_NB_x__ra()
  {
    //RS,RA,NB or RS,NB
	  	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,%d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s r%02d,%d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
		if (dependencies) {
	    
		 }
  }

  /**
   * All three register fields are recorded as reads, and there is no register destination.
   */
  private void form_X_RS_RA_RB_x_()
  {
    //RS,RA,RB
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
		}
  }

  private void form_X_RS_RA_RB_x_1_ra()
  {
    //RS,RA,RB or RS,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
		if (dependencies) {
			// Only a nonzero RA is a register read, matching the shortened text above.
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			// Condition field 0 is marked written every time, with no Rc bit check.
			model.setCDst(ppc.getThread(),0,ppc);
		}
  }

  private void form_X_RS_RA_RB_x_Rc()
  {
    //RS,RA,RB 
		if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		// Operands are printed in assembler order. RA (field at 16) is the destination and comes
		// first, and RS (field at 21) follows, even though RS sits higher in the word.
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,ExtractField(raw,16, 5),ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			
			// This branch runs only when Rc is clear, so opcode has no "." suffix here. An or
			// whose three register fields are equal and lie in 13 to 15 stores that register
			// number in special. Every other instruction leaves special unchanged.
			if (ExtractField(raw,0, 1)>0)
				model.setCDst(ppc.getThread(), 0,ppc);
			else if ((opcode == "or")
					&& (ExtractField(raw,21, 5) == ExtractField(raw,11,5))
					&& (ExtractField(raw,21, 5) == ExtractField(raw,16,5))
					&& (ExtractField(raw,21, 5)>=13)
					&& (ExtractField(raw,21, 5)<=15))
				special = ExtractField(raw,21, 5);
			}
  }
  private void form_X_RS_RA_RB_x__()
  {
    //RS, RA, RB
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,
				ExtractField(raw,16, 5),
				ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
		}
  	}
  
  
  private void form_X_RS_RA_RB_x__ra()
  {
    //RS,RA,RB or RS,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,ExtractField(raw, 21, 5),ExtractField(raw,16, 5),ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s r%02d,r%02d", opcode,ExtractField(raw, 21, 5),ExtractField(raw,11, 5));
		if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.getRSrc(ppc.getThread(), ExtractField(raw,21, 5),ppc);
			}
  }

  /**
   * Field 11 is printed as a decimal shift amount and is never recorded as a register.
   */
  private void form_X_RS_RA_SH_x_Rc()
  {
    //RS, RA, SH
		if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s r%02d,r%02d,%d",opcode, ExtractField(raw,16, 5),
				ExtractField(raw, 21, 5),ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
		  }
  }

  private void form_X_RS_RA__x_()
  {
    //RS,RA
		disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16, 5),ExtractField(raw, 21, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
		}
  }
  private void form_X_RS_RA__x_1()
  {
    //RS,RA
		disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16, 5),ExtractField(raw, 21, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			// Condition field 0 is always written here, unlike the Rc-driven variant below.
			model.setCDst(ppc.getThread(),0,ppc);
		  }
  }
  private void form_X_RS_RA__x_Rc()
  {
    //RS,RA
		if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16, 5),ExtractField(raw, 21, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			if (ExtractField(raw,0, 1)>0)
				model.setCDst(ppc.getThread(), 0,ppc);
		}
  }

  /**
   * L is the single bit at position 16, printed as a plain number.
   */
  private void form_X_RS__L__x_()
  {
    //RS,L

		disasm = String.format("%-8s r%02d,%d", opcode,ExtractField(raw, 21, 5),	ExtractField(raw,16, 1));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RS__RB_x_()
  {
    //RS,RB
		disasm = String.format("%-8s r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
    }
  }

  /**
   * The SR field is 4 bits wide at position 16. Only RS is recorded; the segment register is not
   * passed to the model.
   */
  private void form_X_RS__SR__x_()
  {
    //RS,SR
		disasm = String.format("%-8s sr%02d,r%02d", opcode,
				ExtractField(raw,16, 4),	ExtractField(raw, 21, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RS__x_()
  {
    //RS
		disasm = String.format("%-8s r%02d", opcode,ExtractField(raw, 21, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  /**
   * This layout only produces text. Nothing is reported even when dependencies is set.
   */
  private void form_X_RT_RA_NB_x__ra()
  {
    //RT,RA,NB
		if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
		if (dependencies) {
		}
  }

  private void form_X_RT_RA_RB_x_()
  {
    //RT,RA,RB
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
    }
  }

  /**
   * EH is the single bit at position 0, printed last as a number.
   */
  private void form_X_RT_RA_RB_x_EH_ra()
  {
    //RT, RA, RB, EH
	  if (ExtractField(raw,16, 5) != 0)
		  	disasm = String.format("%-8s r%02d,r%02d,r%02d,%d", opcode,ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),	ExtractField(raw,11, 5),ExtractField(raw,0, 1));
		else
			disasm = String.format("%-8s r%02d,r%02d,%d", opcode,ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5),ExtractField(raw,0, 1));
	  
	  
	  if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
		}
  }

  private void form_X_RT_RA_RB_x__ra()
  {
    //RT,RA,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s r%02d,r%02d", opcode,ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
	  if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RT_RA__x_()
  {
    //RT,RA
		disasm = String.format("%-8s r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RT__RB_x_()
  {
    //RT,RB
		disasm = String.format("%-8s r%02d,r%02d", opcode,ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RT__RB_x_1()
  {
    //RT,RB
		disasm = String.format("%-8s r%02d,r%02d", opcode,ExtractField(raw, 21, 5),	ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			// Condition field 0 is always written for this variant.
			model.setCDst(ppc.getThread(),0,ppc);
    }
  }

  /**
   * The SR field here is 4 bits at position 11, and only RT is recorded as written.
   */
  private void form_X_RT__SR__x_()
  {
    //RT,SR
		disasm = String.format("%-8s r%02d,sr%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,11, 4));
		if (dependencies) {
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_RT__x_()
  {
    //RT
		disasm = String.format("%-8s r%02d", opcode,ExtractField(raw, 21, 5));
		if (dependencies) {
			model.setRDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  private void form_X_TH_RA_RB_x__ra()
  {
    //TH
		disasm = String.format("%-8s ", opcode);
		if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s r%02d,r%02d,%02x", opcode,
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5),
					ExtractField(raw,0, 1),
					ExtractField(raw, 21, 5) );
	    else
			disasm = String.format("%-8s r%02d,%02x", opcode,
					ExtractField(raw,11, 5),
					ExtractField(raw,0, 1),
					ExtractField(raw, 21, 5));

		if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
    }
  }

  /**
   * TO is printed in zero-padded hex and is not recorded. Only RA and RB are reads.
   */
  private void form_X_TO_RA_RB_x_()
  {
    //TO,RA,RB
		disasm = String.format("%-8s %02x,r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
    }
  }

  /**
   * TO is printed in unpadded hex. Field 21 is recorded as a register destination, and condition
   * field 0 is written.
   */
  private void form_X_TO_RA_RB_x_1()
  {
    //TO,RA,RB
		disasm = String.format("%-8s %x,r%02d,r%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			model.setCDst(ppc.getThread(),0,ppc);
    }
  }

  private void form_X_TO_RA_SI_x_1()
  {
    //TO,RA,SI
		disasm = String.format("%-8s ", opcode);
		// Field 11 is printed as a decimal immediate and is not recorded as a register.
		disasm = String.format("%-8s %x,r%02d,%d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,16, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
			model.setCDst(ppc.getThread(),0,ppc);
    }
  }

  /**
   * VRS is recorded as a vector read through getVSrc, alongside the integer RA and RB reads.
   */
  private void form_X_VRS_RA_RB_x__ra()
  {
    //VRS,RA,RB or VRS,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s v%02d,r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s v%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
		if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.getVSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  /**
   * VRT is recorded as a vector write through setVDst.
   */
  private void form_X_VRT_RA_RB_x__ra()
  {
    //VRT,RA,RB or VRT,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s v%02d,r%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s v%02d,r%02d", opcode,
					ExtractField(raw, 21, 5),
					ExtractField(raw,11, 5));
		if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setVDst(ppc.getThread(),ExtractField(raw,21, 5),ppc);
    }
  }

  /**
   * CT is the 4-bit field at position 21, printed in decimal and not recorded.
   */
  private void form_X__CT_RA_RB_x__ra()
  {
    //CT,RA,RB or CT,RB
	  if (ExtractField(raw,16, 5) != 0)
			disasm = String.format("%-8s %d,r%02d,r%02d", opcode,
					ExtractField(raw, 21, 4),
					ExtractField(raw,16, 5),
					ExtractField(raw,11, 5));
		else
			disasm = String.format("%-8s %d,r%02d", opcode,
					ExtractField(raw, 21, 4),
					ExtractField(raw,11, 5));
		if (dependencies) {
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
    }
  }

  /**
   * CT is printed in space-padded hex, and nothing is reported to the model.
   */
  private void form_X__CT__x_()
  {
    //CT
		disasm = String.format("%-8s %2x", opcode,ExtractField(raw, 21, 4));
		if (dependencies) {
    }
  }

  }
