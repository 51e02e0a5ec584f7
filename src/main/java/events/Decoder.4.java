package events;

/**
 * Decodes the extended opcode groups 39, 3a and 3b, selecting an
 * instruction mnemonic and its operand form.
 */
public class Decoder {
	private String opcode;
	private String disasm;
	private int	sub;
	private int	unit;
	private boolean	load;

	/**
	 * Returns the operand text built by the form helper and sets opcode, load and unit as side
	 * effects. The default case sets only opcode, so unit and load keep their earlier values, and
	 * sub is never touched here.
	 */
	private String ext_39(int code) {
		switch(code) {
			case	0:
				opcode = "lfdp";
				form_DS_FRT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			case	1:
				opcode = "ltptr";
				form_DQE_RT_RA_DQ_EPT_x();
				load = true;
				unit = 2;
				break;
			default:
				opcode = "unknown";
				form_Extend(0x39, code);
				break;
		}
		return disasm;
	}

	/**
	 * Same contract as ext_39: the returned text comes from the form helper. The default case
	 * leaves unit and load unchanged.
	 */
	private String ext_3a(int code) {
		switch(code) {
			case	0:
				opcode = "ld";
				form_DS_RT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			case	1:
				opcode = "ldu";
				form_DS_RT_RA_DS_x();
				load = true;
				unit = 2;
				break;
			case	2:
				opcode = "lwa";
				form_DS_RT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			case	3:
				opcode = "lmd";
				form_DS_RT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			default:
				opcode = "unknown";
				form_Extend(0x3a, code);
				break;
		}
		return disasm;
	}

	/**
	 * Sets opcode, unit and sub but never load. The default case leaves unit and sub unchanged.
	 */
	private String ext_3b(int code) {
		// Works on a copy so the default case can still report the unmasked code.
		int sel = code;

		// A-form instructions: only the low five bits select the opcode
		if (ExtractField(sel, 4, 1) > 0) {
			// For example, 0x2b5 & 0x1f = 0x15, which then selects fadds.
			sel = sel & 0x1f;
		}

		switch(sel) {
			case	0x02:
				opcode = "dadd";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			// Z23 groups list all sixteen values of bits 8 to 11, so those bits never change the
			// mnemonic. Adding a new Z23 entry needs all sixteen cases.
			case	0x03:
			case	0x103:
			case	0x203:
			case	0x303:
			case	0x403:
			case	0x503:
			case	0x603:
			case	0x703:
			case	0x803:
			case	0x903:
			case	0xa03:
			case	0xb03:
			case	0xc03:
			case	0xd03:
			case	0xe03:
			case	0xf03:
				opcode = "dqua";
				form_Z23_FRT_FRA_FRB_RMC_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x12:
				opcode = "fdivs";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x14:
				opcode = "fsubs";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x15:
				opcode = "fadds";
				form_A_FRT_FRA_FRB__x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x16:
				opcode = "fsqrts";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x18:
				opcode = "fres";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x19:
				opcode = "fmuls";
				form_A_FRT_FRA__FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x1a:
				opcode = "frsqrtes";
				form_A_FRT__FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x1c:
				opcode = "fmsubs";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x1d:
				opcode = "fmadds";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x1e:
				opcode = "fnmsubs";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x1f:
				opcode = "fnmadds";
				form_A_FRT_FRA_FRB_FRC_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x22:
				opcode = "dmul";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x23:
			case	0x123:
			case	0x223:
			case	0x323:
			case	0x423:
			case	0x523:
			case	0x623:
			case	0x723:
			case	0x823:
			case	0x923:
			case	0xa23:
			case	0xb23:
			case	0xc23:
			case	0xd23:
			case	0xe23:
			case	0xf23:
				opcode = "drrnd";
				form_Z23_FRT_FRA_FRB_RMC_Rc();
				unit = 7;
				sub = 1;
				break;
			// Z22 groups list only the eight values with bit 8 clear. 0x142 is therefore not
			// dscli; it falls through to ddedpd.
			case	0x42:
			case	0x242:
			case	0x442:
			case	0x642:
			case	0x842:
			case	0xa42:
			case	0xc42:
			case	0xe42:
				opcode = "dscli";
				form_Z22_FRT_FRA_SH_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x43:
			case	0x143:
			case	0x243:
			case	0x343:
			case	0x443:
			case	0x543:
			case	0x643:
			case	0x743:
			case	0x843:
			case	0x943:
			case	0xa43:
			case	0xb43:
			case	0xc43:
			case	0xd43:
			case	0xe43:
			case	0xf43:
				opcode = "dquai";
				form_Z23_FRT_TE_FRB_RMC_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x62:
			case	0x262:
			case	0x462:
			case	0x662:
			case	0x862:
			case	0xa62:
			case	0xc62:
			case	0xe62:
				opcode = "dscri";
				form_Z22_FRT_FRA_SH_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x63:
			case	0x163:
			case	0x263:
			case	0x363:
			case	0x463:
			case	0x563:
			case	0x663:
			case	0x763:
			case	0x863:
			case	0x963:
			case	0xa63:
			case	0xb63:
			case	0xc63:
			case	0xd63:
			case	0xe63:
			case	0xf63:
				opcode = "drintx";
				form_Z23_FRT__R_FRB_RMC_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x82:
				opcode = "dcmpo";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 1;
				break;
			case	0xa2:
				opcode = "dtstex";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 1;
				break;
			// As with dscli, bit 8 must be clear here, so 0x1c2 reaches the default case.
			case	0xc2:
			case	0x2c2:
			case	0x4c2:
			case	0x6c2:
			case	0x8c2:
			case	0xac2:
			case	0xcc2:
			case	0xec2:
				opcode = "dtstdc";
				form_Z22_BF_FRA_DCM_();
				unit = 7;
				sub = 1;
				break;
			case	0xe2:
			case	0x2e2:
			case	0x4e2:
			case	0x6e2:
			case	0x8e2:
			case	0xae2:
			case	0xce2:
			case	0xee2:
				opcode = "dtstdg";
				form_Z22_BF_FRA_DGM_();
				unit = 7;
				sub = 1;
				break;
			case	0xe3:
			case	0x1e3:
			case	0x2e3:
			case	0x3e3:
			case	0x4e3:
			case	0x5e3:
			case	0x6e3:
			case	0x7e3:
			case	0x8e3:
			case	0x9e3:
			case	0xae3:
			case	0xbe3:
			case	0xce3:
			case	0xde3:
			case	0xee3:
			case	0xfe3:
				opcode = "drintn";
				form_Z23_FRT__R_FRB_RMC_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x102:
				opcode = "dctdp";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x122:
				opcode = "dctfix";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x142:
				opcode = "ddedpd";
				form_X_FRT_SP__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x162:
				opcode = "dxex";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x202:
				opcode = "dsub";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x222:
				opcode = "ddiv";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x282:
				opcode = "dcmpu";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 1;
				break;
			case	0x2a2:
				opcode = "dtstsf";
				form_X_BF__FRA_FRB_x_();
				unit = 7;
				sub = 1;
				break;
			case	0x302:
				opcode = "drsp";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x322:
				opcode = "dcffix";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x342:
				opcode = "denbcd";
				form_X_FRT_S__FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x34e:
				opcode = "fcfids";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			case	0x362:
				opcode = "diex";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			case	0x3ce:
				opcode = "fcfidus";
				form_X_FRT__FRB_x_Rc();
				unit = 7;
				sub = 4;
				break;
			// Passes the original code rather than sel, so masked A-form values are reported
			// unmasked.
			default:
				opcode = "unknown";
				form_Extend(0x3b, code);
				break;
		}
		return disasm;
	}

}
