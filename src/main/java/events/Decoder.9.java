package events;

/**
 * Each form_ method formats disasm for the current raw word and, when dependencies is set, reports
 * register reads (get*Src) and writes (set*Dst) to the model for the thread of ppc.
 */
public class Decoder {
	/**
	 * model is static, so all Decoder instances report into the same dependency model.
	 */
	private static Model model;
	private String opcode;
	private String disasm;
	private Ppc ppc;
	private long addr;
	private int raw;
	private boolean conditional;
	private boolean dependencies;
	private long target;
	/**
	 * No operand decoding; with dependencies on, this only logs that none are tracked.
	 */
	private void form_Primary(int primary) { 
		disasm = String.format("%-8s %02x", opcode, primary);
		if(dependencies) System.out.format("prim: (%d) no dependencies for instruction %016x %s%n", primary, addr, disasm);
		
	}
	private void form_TX_TO_UI_XBI_x_() { 
		// A set low bit is the record flag and appends ".".
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s %d,%d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 10), ExtractField(raw, 7, 4));
		if(dependencies) {
		}
	}
	private void form_TX_TO_UI_XBI_x_Rc() {
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s %d,%d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 10), ExtractField(raw, 7, 4));
		if(dependencies) {
		}
	}
	private void form_VA_VRT_VRA_VRB_VRC_x() { 
		disasm = String.format("%-8s v%02d,v%02d,v%02d,v%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,6,5),ppc);
			// Sources are reported before the destination, so when VRT equals a source the read is
			// recorded ahead of the write.
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VA_VRT_VRA_VRB__SHB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5), ExtractField(raw, 6, 4));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VC_VRT_VRA_VRB_Rc_x() { 
		// In this form Rc sits at bit 10, not bit 0, and when set it writes CR field 6.
		if(ExtractField(raw,10,1)==1) opcode += ".";
		disasm = String.format("%-8s v%02d,v%02d,v%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
			if(ExtractField(raw,10,1)==1) model.setCDst(ppc.getThread(),6,ppc);
		}
	}
	private void form_VX_VRT_SIM__x() { 
		disasm = String.format("%-8s v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5));
		if(dependencies) {
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT_UIM_VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 5), ExtractField(raw, 16, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT_VRA_ST_SIX_x() { 
		disasm = String.format("%-8s v%02d,v%02d,%d,%02x", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 15, 1), ExtractField(raw, 11, 4));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT_VRA_VRB_xP() { 
		disasm = String.format("%-8s v%02d,v%02d,v%02d,P=%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5), ExtractField(raw, 9, 1));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT_VRA_VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,v%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT_VRA__x() { 
		disasm = String.format("%-8s v%02d,v%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT__UIM_VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 5), ExtractField(raw, 16, 4));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT__VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT___UIM_VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 5), ExtractField(raw, 16, 3));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT____UIM_VRB_x() { 
		disasm = String.format("%-8s v%02d,v%02d,%d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 11, 5), ExtractField(raw, 16, 2));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX_VRT__x() { 
		disasm = String.format("%-8s v%02d", opcode, ExtractField(raw, 21, 5));
		if(dependencies) {
			model.setVDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_VX__VRB_x() { 
		disasm = String.format("%-8s v%02d", opcode, ExtractField(raw, 11, 5));
		if(dependencies) {
			model.getVSrc(ppc.getThread(), ExtractField(raw,11,5),ppc);
		}
	}
	private void form_XFL_L_FLM_W_FRB_x_Rc() { 
		if(ExtractField(raw,0,1)==1) opcode += ".";
		// FLM is the 8-bit mask at 17. L and W are single bits at 25 and 16.
		disasm = String.format("%-8s %02x,f%02d,%d,%d", opcode, ExtractField(raw, 17, 8), ExtractField(raw, 11, 5), ExtractField(raw, 25, 1), ExtractField(raw, 16, 1));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,11,5),ppc);
		}
	}
	private void form_XFX_RS_0_FXM__x_() { 
		disasm = String.format("%-8s %d,r%02d", opcode, ExtractField(raw, 22, 8), ExtractField(raw, 21, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21,5),ppc);
		}
	}
	private void form_XFX_RS_spr_x_() { 
		// The SPR number has its two 5-bit halves swapped: the field at 11 is the high half. For
		// example, fields 0 at 11 and 8 at 16 give (0<<5)|8 = 8.
		disasm = String.format("%-8s %s,r%02d", opcode, SprRegister((ExtractField(raw, 11, 5) << 5) | (ExtractField(raw, 16, 5))), ExtractField(raw, 21, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21,5),ppc);
			// Only LR and CTR are tracked as SPR destinations, so later branches through them see
			// this write. Other SPRs record no write.
			if(SprRegister((ExtractField(raw, 11, 5)<<5) | ExtractField(raw, 16, 5)) == "LR")
				model.setLDst(ppc.getThread(), ppc);
			else if(SprRegister((ExtractField(raw, 11, 5)<<5) | ExtractField(raw, 16, 5)) == "CTR")
				model.setTDst(ppc.getThread(), ppc);

		}
	}
	private void form_XFX_RT_0__x_() { 
		disasm = String.format("%-8s r%02d", opcode, ExtractField(raw, 21, 5));
		if(dependencies) {
			model.setRDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_XFX_RT_bhrbe_x_() { 
		disasm = String.format("%-8s r%02d,%04xs", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 12, 10));
		if(dependencies) {
			model.setRDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_XFX_RT_spr_x_() { 
		disasm = String.format("%-8s r%02d,%s", opcode, ExtractField(raw, 21, 5), SprRegister((ExtractField(raw, 11, 5) << 5) | (ExtractField(raw, 16, 5))));
		if(dependencies) {
			// The SPR read is recorded before the RT write.
			if(SprRegister((ExtractField(raw, 11, 5)<<5) | ExtractField(raw, 16, 5)) == "LR")
				model.getLSrc(ppc.getThread(), ppc);
			else if(SprRegister((ExtractField(raw, 11, 5)<<5) | ExtractField(raw, 16, 5)) == "CTR")
				model.getTSrc(ppc.getThread(), ppc);
			
			model.setRDst(ppc.getThread(), ExtractField(raw,21,5),ppc);
		}
	}
	private void form_XFX__1__x_() { 
		disasm = String.format("%-8s ", opcode);
		if(dependencies) {
		}
	}
	/**
	 * This copies CR fields: BFA (bits 18-20) is read and BF (bits 23-25) written.
	 */
	private void form_XL_BF__BFA__x_() { 
		disasm = String.format("%-8s ", opcode);
		if(dependencies) {
			model.getCSrc(ppc.getThread(),ExtractField(raw,18,3),ppc);
			model.setCDst(ppc.getThread(),ExtractField(raw,23,3),ppc);
		}
	}
	/**
	 * Precondition: opcode ends in lr_ctr plus one more character and is at least that long, or
	 * substring throws. For example, "bclr" with "lr" cuts 4-2-1 = 1 character to "b", then
	 * rebuilds a name such as "bdnzlr" or "btlrl".
	 */
	private void form_XL_BO_BI__BH_x_LK(String lr_ctr) { // lr_ctr is the branch register suffix, "lr" or "ctr"
		opcode = opcode.substring(0, opcode.length()-lr_ctr.length()-1);
		// Bit 23 clear means CTR is decremented and tested, and bit 22 picks dz or dnz. Either
		// test makes the branch conditional.
		if(ExtractField(raw, 23, 1) == 0) {
			conditional = true;
			if(ExtractField(raw, 22, 1) == 0)
				opcode += "dnz";
			else
				opcode += "dz";
		}
		// Bit 25 clear means a CR bit is tested, and bit 24 picks true (t) or false (f).
		if(ExtractField(raw, 25, 1) == 0) {
			conditional = true;
			if(ExtractField(raw, 24, 1) == 0)
				opcode += "f";
			else
				opcode += "t";
		}
		
		// The suffix goes after the condition letters and before the link "l", so the mnemonic
		// reads in that order.
		opcode += lr_ctr;
		if(ExtractField(raw, 0, 1) == 1)
			opcode += "l";
		
		// The target comes from LR or CTR at run time, so none is decoded from the word.
		target = 0;
		if(ExtractField(raw, 25, 1) == 0)
			disasm = String.format("%-8s cr%d[%d],%d", opcode, ExtractField(raw, 18, 3), ExtractField(raw, 16, 2), ExtractField(raw, 11, 2));
		else
			disasm = String.format("%-8s %d", opcode, ExtractField(raw, 11, 2));
		
		if(dependencies) {
			if(ExtractField(raw, 25, 1) == 0)
				model.getCSrc(ppc.getThread(),ExtractField(raw,18,3),ppc);
			if(lr_ctr.compareTo("lr")==0) {
				model.getLSrc(ppc.getThread(), ppc);
			} else if(lr_ctr.compareTo("ctr")==0) {
				model.getTSrc(ppc.getThread(), ppc);
			}
			// A CTR decrement both reads and writes CTR, on top of any read for bcctr.
			if(ExtractField(raw, 23, 1) == 0) {
				model.getTSrc(ppc.getThread(), ppc);
				model.setTDst(ppc.getThread(), ppc);
			}
			// The LR write is recorded after the LR read above, so bclrl depends on the earlier LR
			// value before replacing it.
			if(ExtractField(raw, 0, 1)==1) {
				model.setLDst(ppc.getThread(), ppc);
			}
		}
	}
	/**
	 * Each CR operand is a 3-bit field number and a 2-bit bit index, so cr2[1] is field 2, bit 1.
	 */
	private void form_XL_BT_BA_BB_x_() { 
		disasm = String.format("%-8s cr%d[%d],cr%d[%d],cr%d[%d]", opcode, ExtractField(raw, 23, 3), ExtractField(raw, 21, 2), ExtractField(raw, 18, 3), ExtractField(raw, 16, 2), ExtractField(raw, 13, 3), ExtractField(raw, 11, 2));
		if(dependencies) {
			model.getCSrc(ppc.getThread(),ExtractField(raw,18,3),ppc);
			model.getCSrc(ppc.getThread(),ExtractField(raw,13,3),ppc);
			model.setCDst(ppc.getThread(),ExtractField(raw,23,3),ppc);
		}
	}
	private void form_XL__x_() { 
		disasm = String.format("%-8s ", opcode);
		if(dependencies) {
		}
	}
	private void form_XO_RT_RA_RB_OE_x_Rc() { 
		// OE is appended before Rc, giving names such as "addo.".
		if(ExtractField(raw,10,1)==1) opcode += "o";
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16,5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21,5),ppc);
			// Rc writes CR field 0, and OE writes XER through setEDst.
			if(ExtractField(raw,0,1)==1) model.setCDst(ppc.getThread(),0,ppc);
			if(ExtractField(raw,10,1)==1) model.setEDst(ppc.getThread(),ppc);
		}
	}
	private void form_XO_RT_RA_RB__x_() { 
		if(ExtractField(raw,10,1)==1) opcode += "o";
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21,5),ppc);
			if(ExtractField(raw,0,1)>0) model.setCDst(ppc.getThread(),0,ppc);
			if(ExtractField(raw,10,1)==1) {
				// XER is not tracked for this form
			}
		}
	}
	private void form_XO_RT_RA_RB__x_Rc() {
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11,5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16,5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21,5),ppc);
			if(ExtractField(raw,0,1)==1) model.setCDst(ppc.getThread(),0,ppc);
		}

	}
	private void form_XS_RS_RA_sh_x_sh_Rc() {
		if(ExtractField(raw,0,1)==1) opcode += ".";
		// RA (16) is the destination and RS (21) the source. sh is 6 bits, with bit 1 as its high
		// bit, so bit1=1 and field 3 give 35.
		disasm = String.format("%-8s r%02d,r%02d,%d", opcode, ExtractField(raw, 16, 5), ExtractField(raw, 21, 5), (ExtractField(raw,1,1)<<5) | ExtractField(raw, 11,5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16,5),ppc);
			if(ExtractField(raw,0,1)>0) model.setCDst(ppc.getThread(),0,ppc);
		}
	}
	/**
	 * The VSX register number is 6 bits: the 5-bit field at 21 plus bit 0 as bit 5, so 3 with
	 * bit0=1 is 35.
	 */
	private void form_XX1_S_RA_RB_xS_ra() { 
		// RA == 0 means no base register
		if(ExtractField(raw,16,5)!=0)
			disasm = String.format("%-8s x%02d,r%02d,r%02d", opcode, ExtractField(raw, 21, 5) + (ExtractField(raw,0,1)<<5), ExtractField(raw, 16, 5), ExtractField(raw, 11,5));
		else
			disasm = String.format("%-8s x%02d,r%02d", opcode, ExtractField(raw, 21, 5) + (ExtractField(raw,0,1)<<5), ExtractField(raw, 11,5));
		if(dependencies) {
			// RA 0 names no base register, so no read is recorded for it.
			if(ExtractField(raw,16,5)!=0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16,5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11,5),ppc);
			model.getXSrc(ppc.getThread(),ExtractField(raw,21,5)+(ExtractField(raw,0,1)<<5),ppc);
		}
	}
	private void form_XX1_S_RA__xS() { 
		disasm = String.format("%-8s r%02d,x%02d", opcode, ExtractField(raw, 16, 5), ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1)<<5));
		if(dependencies) {
			model.setRDst(ppc.getThread(), ExtractField(raw,16,5),ppc);
			model.getXSrc(ppc.getThread(), ExtractField(raw,21,5)+(ExtractField(raw,0,1)<<5),ppc);
		}
	}
}
