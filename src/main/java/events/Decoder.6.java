package events;

/**
 * Decoding state lives in fields that every call overwrites, so one instance must not decode on
 * two threads at once.
 */
public class Decoder {

	private String opcode;
	private String disasm;
	private long addr;
	private int raw;

	private int sub,unit;
	private boolean branch,store,load,alu,dp;

	/**
	 * Decodes the stores of primary opcode 62. Every recognised case sets store and unit 2, and
	 * the returned string is the disasm field as the form_ call left it.
	 */
	private String ext_3e(int op2) {
		switch(op2) {
			case 0x0:
				opcode = "std";
				form_DS_RS_RA_DS_x_ra();
				store = true;
				unit = 2;
				break;
			case 0x1:
				opcode = "stdu";
				form_DS_RS_RA_DS_x();
				store = true;
				unit = 2;
				break;
			case 0x2:
				opcode = "stq";
				form_DS_RS_RA_DS_x_ra();
				store = true;
				unit = 2;
				break;
			case 0x3:
				opcode = "stmd";
				form_DS_RS_RA_DS_x_ra();
				store = true;
				unit = 2;
				break;
			default:
				opcode = "unknown";
				// 62 is this group's primary opcode (0x3E) in decimal; ext_3f passes 63 the same
				// way.
				form_Extend(62,op2);
		}
		return disasm;
	}

	/**
	 * Decodes the extended codes of primary opcode 63. The field is masked before the switch, but
	 * the default still reports the unmasked input.
	 */
	private String ext_3f(int op2_in) {
		int op2 = op2_in;
		// When ExtractField(op2,4,1) is nonzero, only the low five bits are kept. Such values can
		// only reach cases 0x00 to 0x1F, so every label above 0x1F matches only when that field is
		// zero.
		if(ExtractField(op2,4,1)>0) {
			op2&=0x1f;
		}
		switch(op2) {
			case 0x00:
				opcode = "fcmpu";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 12;
				break;
			case 0x02:
				opcode = "daddq";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			// These sixteen labels differ only in the hex digit above the low byte, so every value
			// of that digit gives the same mnemonic. Dropping one label sends that variant to the
			// default.
			case 0x03:
			case 0x103:
			case 0x203:
			case 0x303:
			case 0x403:
			case 0x503:
			case 0x603:
			case 0x703:
			case 0x803:
			case 0x903:
			case 0xA03:
			case 0xB03:
			case 0xC03:
			case 0xD03:
			case 0xE03:
			case 0xF03:
				opcode = "dquaq";
				form_Z23_FRTp_FRAp_FRBp_RMC_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x08:
				opcode = "fcpsgn";
				form_X_FRT_RA_RB_x_();
				unit = 7;
				sub = 4;
				break;
			case 0x0C:
				opcode = "frsp";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x0E:
				opcode = "fctiw";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x0F:
				opcode = "fctiwz";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0x12:
				opcode = "fdiv";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x14:
				opcode = "fsub";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x15:
				opcode = "fadd";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0x16:
				opcode = "fsqrt";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x17:
				opcode = "fsel";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x18:
				opcode = "fre";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x19:
				opcode = "fmul";
				form_A_FRT_FRA__FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1A:
				opcode = "frsqte";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1C:
				opcode = "fmsub";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1D:
				opcode = "fmadd";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1E:
				opcode = "fnmsub";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1F:
				opcode = "fnmadd";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;

		case 0x20:
				opcode = "fcmpo";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 12;
				break;
			case 0x22:
				opcode = "dmulq";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x23:
			case 0x123:
			case 0x223:
			case 0x323:
			case 0x423:
			case 0x523:
			case 0x623:
			case 0x723:
			case 0x823:
			case 0x923:
			case 0xA23:
			case 0xB23:
			case 0xC23:
			case 0xD23:
			case 0xE23:
			case 0xF23:
				opcode = "drrndq";
				form_Z23_FRTp_FRA_FRBp_RMC_Rc();
				unit = 7;
				sub = 2;
				break;

			case 0x26:
				opcode = "mtfsb1";
				form_X_BT__x_Rc();
				unit = 7;
				sub = 5;
				break;

			case 0x28:
				opcode = "fneg";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x40:
				opcode = "mcrfs";
				form_X_BF__BFA__x_();
				unit = 7;
				sub = 5;
				break;
			// These eight labels step by 0x200, so the digit above the low byte must be even. That
			// is why 0x142 decodes as ddedpdq below rather than dscliq.
			case 0x42:
			case 0x242:
			case 0x442:
			case 0x642:
			case 0x842:
			case 0xA42:
			case 0xC42:
			case 0xE42:
				opcode = "dscliq";
				form_Z22_FRTp_FRAp_SH_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x43:
			case 0x143:
			case 0x243:
			case 0x343:
			case 0x443:
			case 0x543:
			case 0x643:
			case 0x743:
			case 0x843:
			case 0x943:
			case 0xA43:
			case 0xB43:
			case 0xC43:
			case 0xD43:
			case 0xE43:
			case 0xF43:
				opcode = "dquaiq";
				form_Z23_FRTp_TE_FRBp_RMC_Rc();
				unit = 7;
				sub = 2;
				break;

			case 0x46:
				opcode = "mtfsb0";
				form_X_BT__x_Rc();
				unit = 7;
				sub = 5;
				break;
			case 0x48:
				opcode = "fmr";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			// This group is even-only in the same way, which keeps 0x162 free for dxexq.
			case 0x62:
			case 0x262:
			case 0x462:
			case 0x662:
			case 0x862:
			case 0xA62:
			case 0xC62:
			case 0xE62:
				opcode = "dscriq";
				form_Z22_FRTp_FRAp_SH_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x63:
			case 0x163:
			case 0x263:
			case 0x363:
			case 0x463:
			case 0x563:
			case 0x663:
			case 0x763:
			case 0x863:
			case 0x963:
			case 0xA63:
			case 0xB63:
			case 0xC63:
			case 0xD63:
			case 0xE63:
			case 0xF63:
				opcode = "drintxq";
				form_Z23_FRTp__R_FRBp_RMC_Rc();
				unit = 7;
				sub = 2;
				break;

			case 0x80:
				opcode = "ftdiv";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 12;
				break;
			case 0x82:
				opcode = "dcmpoq";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 2;
				break;

			case 0x86:
				opcode = "mtfsfi";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 5;
				break;
			case 0x88:
				opcode = "fnabs";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x8E:
				opcode = "fctiwu";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x8F:
				opcode = "fctiwuz";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0xA0:
				opcode = "ftsqrt";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 12;
				break;
			case 0xA2:
				opcode = "dtstexq";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 2;
				break;
			case 0xC2:
				opcode = "dtstdcq";
				form_X_BF__FRAp_FRBp_x_();
				unit = 7;
				sub = 2;
				break;
			// This group is even-only too, while the drintnq group right after it takes all
			// sixteen variants of 0x?E3.
			case 0xE2:
			case 0x2E2:
			case 0x4E2:
			case 0x6E2:
			case 0x8E2:
			case 0xAE2:
			case 0xCE2:
			case 0xEE2:
				opcode = "dtstdgq";
				form_Z22_BF_FRAp_DGM_();
				unit = 7;
				sub = 2;
				break;
			case 0xE3:
			case 0x1E3:
			case 0x2E3:
			case 0x3E3:
			case 0x4E3:
			case 0x5E3:
			case 0x6E3:
			case 0x7E3:
			case 0x8E3:
			case 0x9E3:
			case 0xAE3:
			case 0xBE3:
			case 0xCE3:
			case 0xDE3:
			case 0xEE3:
			case 0xFE3:
				opcode = "drintnq";
				form_Z23_FRTp__R_FRBp_RMC_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x102:
				opcode = "dctqpq";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case 0x108:
				opcode = "fabs";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x122:
				opcode = "dctfixq";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x142:
				opcode = "ddedpdq";
				form_X_FRT_SP__FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x162:
				opcode = "dxexq";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x188:
				opcode = "frin";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1A8:
				opcode = "friz";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1C8:
				opcode = "frip";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x1E8:
				opcode = "frim";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x202:
				opcode = "dsubq";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x222:
				opcode = "ddivq";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x247:
				opcode = "mffs";
				form_X_FRT__x_Rc();
				unit = 7;
				sub = 5;
				break;
			case 0x282:
				opcode = "dcmpuq";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 2;
				break;
			case 0x2A2:
				opcode = "dtstsfq";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 2;
				break;
			case 0x2C7:
				opcode = "mtfsf";
				form_XFL_L_FLM_W_FRB_x_Rc();
				unit = 7;
				sub = 5;
				break;
			case 0x302:
				opcode = "drdpq";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x322:
				opcode = "dcffixq";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case 0x32E:
				opcode = "fctid";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x32F:
				opcode = "fctidz";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case 0x342:
				opcode = "denbcdq";
				form_X_FRT_S__FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;
			case 0x344:
				opcode = "fmrgow";
				form_X_FRT_FRA_FRB_x_();
				unit = 7;
				sub = 6;
				break;


			case 0x34E:
				opcode = "fcfid";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0x362:
				opcode = "diexq";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 2;
				break;


			case 0x3AE:
				opcode = "fctidu";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0x3AF:
				opcode = "fctiduz";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;

			case 0x3C6:
				opcode = "fmrgew";
				form_X_FRT_FRA_FRB_x_();
				unit = 7;
				sub = 6;
				break;

			case 0x3CE:
				opcode = "fcfidu";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;



			default:
				opcode = "unknown";
				// This reports op2_in, not the masked op2, so an unmatched code appears as it was
				// extracted.
				form_Extend(63,op2_in);
		}
		return disasm;
	}

	/**
	 * Selects a handler from the top six bits of word. raw must be stored before op1 and the
	 * ExtractField calls, which read it.
	 */
	public String decodeInstruction(long ea, int word) {
		addr = ea;
		raw = word;
		// This is a hex fallback: word 0x7C0802A6 gives "7c0802a6". It remains only where no case
		// below replaces opcode.
		opcode = String.format("%08x",raw);
		// The mask is required because >> on an int copies the sign bit. For raw 0xFC000000,
		// raw>>26 is -1, and & 0x3F turns it into 63 (0x3F), which routes to ext_3f instead of the
		// default.
		int op1 = (raw>>26)&0x3F;
		switch(op1) {
			case 0x00:
				// Delegating cases assign the helper's result to disasm. The helpers shown return
				// that same field, so the assignment keeps whatever their form_ call wrote.
				disasm = ext_00(ExtractField(raw,0,12));
				break;
			case 0x02:
				opcode = "tdi";
				form_D_TO_RA_SI();
				unit = 1;
				alu = true;
				break;
			case 0x03:
				opcode = "twi";
				form_D_TO_RA_SI();
				unit = 1;
				alu = true;
				break;
			case 0x04:
				disasm = ext_04(ExtractField(raw,0,11));
				break;


			case 0x07:
				opcode = "mulli";
				form_D_RT_RA_SI();
				unit = 1;
				sub = 2;
				dp = true;
				break;
			case 0x08:
				opcode = "subfic";
				form_D_RT_RA_SI();
				unit = 1;
				alu = true;
				break;
			case 0x0A:
				opcode = "cmpli";
				form_D_BF__L_RA_UI();
				unit = 1;
				alu = true;
				break;
			case 0x0B:
				opcode = "cmpi";
				form_D_BF__L_RA_SI();
				unit = 1;
				alu = true;
				break;

			case 0x0C:
				opcode = "addic";
				form_D_RT_RA_SI();
				unit = 1;
				alu = true;
				break;
			case 0x0D:
				opcode = "addic.";
				form_D_RT_RA_SI_Rc();
				unit = 1;
				alu = true;
				break;
			case 0x0E:
				opcode = "addi";
				form_D_RT_RA_SI_ra();
				unit = 1;
				alu = true;
				break;
			case 0x0F:
				opcode = "addis";
				form_D_RT_RA_SI_ra();
				unit = 1;
				alu = true;
				break;
			case 0x10:
				opcode = "bc";
				form_B_BO_BI_BD_AA_LK("");
				branch = true;
				unit = 4;
				break;
			case 0x11:
				disasm = ext_11(ExtractField(raw,1,1));
				break;
			case 0x12:
				opcode = "b";
				form_I_LI_AA_LK();
				branch = true;
				unit = 4;
				break;
			case 0x13:
				disasm = ext_13(ExtractField(raw,1,10));
				break;
			case 0x14:
				opcode = "rlwimi";
				form_M_RS_RA_SH_MB_ME_Rc();
				unit = 1;
				break;
			case 0x15:
				opcode = "rlwinm";
				form_M_RS_RA_SH_MB_ME_Rc();
				unit = 1;
				alu = true;
				break;
			case 0x16:
				opcode = "rlwnm";
				form_M_RS_RA_RB_MB_ME_Rc();
				unit = 1;
				alu = true;
				break;
			case 0x18:
				opcode = "ori";
				form_D_RS_RA_UI();
				unit = 1;
				alu = true;
				break;
			case 0x19:
				opcode = "oris";
				form_D_RS_RA_UI();
				unit = 1;
				alu = true;
				break;
			case 0x1A:
				opcode = "xori";
				form_D_RS_RA_UI();
				unit = 1;
				alu = true;
				break;
			case 0x1B:
				opcode = "xoris";
				form_D_RS_RA_UI();
				unit = 1;
				alu = true;
				break;
			case 0x1C:
				opcode = "andi.";
				form_D_RS_RA_UI_();
				unit = 1;
				alu = true;
				break;
			case 0x1D:
				opcode = "andis.";
				form_D_RS_RA_UI_();
				unit = 1;
				alu = true;
				break;
			case 0x1E:
				disasm = ext_1e(ExtractField(raw,1,4));
				break;
			case 0x1F:
				disasm = ext_1f(ExtractField(raw,1,10));
				break;
			case 0x20:
				opcode = "lwz";
				form_D_RT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x21:
				opcode = "lwzu";
				form_D_RT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x22:
				opcode = "lbz";
				form_D_RT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x23:
				opcode = "lbzu";
				form_D_RT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x24:
				opcode = "stw";
				form_D_RS_RA_D_ra();
				store = true;
				unit = 2;
				break;
			case 0x25:
				opcode = "stwu";
				form_D_RS_RA_D();
				store = true;
				unit = 2;
				break;
			case 0x26:
				opcode = "stb";
				form_D_RS_RA_D_ra();
				store = true;
				unit = 2;
				break;
			case 0x27:
				opcode = "stbu";
				form_D_RS_RA_D();
				store = true;
				unit = 2;
				break;
			case 0x28:
				opcode = "lhz";
				form_D_RT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x29:
				opcode = "lhzu";
				form_D_RT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x2A:
				opcode = "lha";
				form_D_RT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x2B:
				opcode = "lhau";
				form_D_RT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x2C:
				opcode = "sth";
				form_D_RS_RA_D_ra();
				store = true;
				unit = 2;
				break;
			case 0x2D:
				opcode = "sthu";
				form_D_RS_RA_D();
				store = true;
				unit = 2;
				break;
			case 0x2E:
				opcode = "lmw";
				form_D_RT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x2F:
				opcode = "stmw";
				form_D_RS_RA_D_ra();
				store = true;
				unit = 2;
				break;

			case 0x30:
				opcode = "lfs";
				form_D_FRT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x31:
				opcode = "lfsu";
				form_D_FRT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x32:
				opcode = "lfd";
				form_D_FRT_RA_D_ra();
				load = true;
				unit = 2;
				break;
			case 0x33:
				opcode = "lfdu";
				form_D_FRT_RA_D();
				load = true;
				unit = 2;
				break;
			case 0x34:
				opcode = "stfs";
				// Floating-point stores use unit 7 with sub 7, unlike the floating-point loads
				// above, which use unit 2.
				form_D_FRS_RA_D_ra();
				store = true;
				unit = 7;
				sub = 7;
				break;
			case 0x35:
				opcode = "stfsu";
				form_D_FRS_RA_D();
				store = true;
				unit = 7;
				sub = 7;
				break;
			case 0x36:
				opcode = "stfd";
				form_D_FRS_RA_D_ra();
				store = true;
				unit = 7;
				sub = 7;
				break;
			case 0x37:
				opcode = "stfdu";
				form_D_FRS_RA_D();
				store = true;
				unit = 7;
				sub = 7;
				break;
			case 0x38:
				opcode = "lq";
				form_DQ_RT_RA_DQ_PT();
				load = true;
				unit = 2;
				break;
			case 0x39:
				disasm = ext_39(ExtractField(raw,0,2));
				break;
			case 0x3A:
				disasm =ext_3a(ExtractField(raw,0,2));
				break;
			case 0x3B:
				disasm = ext_3b(ExtractField(raw,1,10));
				break;
			case 0x3C:
				disasm = ext_3c(ExtractField(raw,1,10));
				break;
			case 0x3D:
				opcode = "stfdp";
				form_DS_FRS_RA_DS_x_ra();
				store = true;
				unit = 7;
				sub = 7;
				break;
			case 0x3E:
				disasm = ext_3e(ExtractField(raw,0,2));
				break;
			case 0x3F:
				disasm = ext_3f(ExtractField(raw,1,10));
				break;

			default:
				opcode = "unknown";
				// Primary opcodes without a case, such as 0x01, 0x05, 0x06, 0x09 and 0x17, end
				// here. form_Primary receives op1 as a number from 0 to 63.
				form_Primary(op1);

		}
		// Direct cases never assign disasm in this method. The returned text is whatever the form_
		// call left in the field.
		return disasm;
	}
}
