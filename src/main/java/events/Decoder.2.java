package events;

/**
 * Holds the result of the last lookup in fields, so each ext_ call overwrites them and one
 * instance can't decode two words at once.
 */
public class Decoder {
	private String opcode;
	private String disasm;
	private int unit;
	private boolean branch;

    // extend11
    private String ext_11(final int code) {
        switch (code) {
            case 0x00:
                opcode = "scv";
                form_Incomplete();
                unit = 4;
                branch = true;
                break;
            case 0x01:
				opcode = "sc";
				form_Incomplete();
				unit = 4;
				branch = true;
                break;
    
            default:
				opcode = "unknown";
				form_Extend(0x11, code);
        }
    
        return disasm;
    }

    // extend13
	private String ext_13(int code) {
		switch (code) {
			case 0x000:      opcode = "mcrf";      form_XL_BF__BFA__x_();                   unit = 5;      break;
			case 0x021:      opcode = "crnor";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x081:      opcode = "crandc";    form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x0C1:      opcode = "crxor";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x0E1:      opcode = "crnand";    form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x101:      opcode = "crand";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x121:      opcode = "creqv";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x1A1:      opcode = "crorc";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x1C1:      opcode = "cror";      form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x096:      opcode = "isync";     form_XL_BF__BFA__x_();                   unit = 4;        break;
			case 0x012:      opcode = "rfid";      form_XL__x_();                   branch = true;   unit = 4;        break;
			// Cases like this one set neither unit nor branch, so both keep the values from an
			// earlier call.
			case 0x112:      opcode = "hrfid";     form_Incomplete();                            break;
			case 0x092:      opcode = "rfebb";     form_Incomplete();                            break;
			case 0x032:      opcode = "rfi";       form_Incomplete();                   branch = true;   unit = 4;        break;
			case 0x033:      opcode = "rfci";      form_Incomplete();                   unit = 4;        break;
			case 0x052:      opcode = "rfscv";     form_Incomplete();                   branch = true;   unit = 4;        break;
            case 0x026:      opcode = "rfmci";     form_XL__x_();         unit = 4;        break;
            case 0x027:      opcode = "rfdi";      form_X__x_();         unit = 4;        break;
            case 0x066:      opcode = "rfgi";      form_Incomplete();                             break;
            case 0x0B0:      opcode = "bail";      form_Incomplete();                             break;
            case 0x090:      opcode = "baih";      form_Incomplete();                             break;
			// The string passed is the register name for this branch form; the braces only open a
			// block scope.
			case 0x010: {    opcode = "bclr";      form_XL_BO_BI__BH_x_LK("lr");        branch = true;  unit = 4;        break; }
			case 0x210: {    opcode = "bcctr";     form_XL_BO_BI__BH_x_LK("ctr");       branch = true;  unit = 4;        break; }
			case 0x230: {    opcode = "bctar";     form_XL_BO_BI__BH_x_LK("tar"); branch = true; unit = 4; break; }
			case 0x1F2:      opcode = "rvwinkle";  form_Incomplete();                             break;
			case 0x192:      opcode = "doze";      form_Incomplete();                             break;
			case 0x1B2:      opcode = "nap";       form_Incomplete();                             break;
			case 0x1D2:      opcode = "sleep";     form_Incomplete();                             break;
			case 0x0D0:      opcode = "apdone";    form_Incomplete();                             break;
            case 0x0C6:      opcode = "dnh";      form_Incomplete();                             break;
            case 0x0F0:      opcode = "sap";       form_Incomplete();                             break;
			// Unmatched codes pass the table's primary opcode together with the code, so the same
			// call serves every table.
			default:         opcode = "unknown";     form_Extend(0x13, code);
		}
		return disasm;
	}

    // extend1e:
	private String ext_1e(int code) {
		switch (code) {
			// Each pair of codes differing only in bit 0 selects one mnemonic, so 0x00 and 0x01
			// both give "rldicl".
			case 0x00:
            case 0x01:    opcode = "rldicl";    form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            case 0x02:
            case 0x03:
				opcode = "rldicr";    form_MD_RS_RA_sh_me_x_sh_Rc();           unit = 1;       break;
			case 0x04:
            case 0x05:    opcode = "rldic";     form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            case 0x06:
			case 0x07:
                opcode = "rldimi";    form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            // From here each code stands alone, so bit 0 does select the mnemonic: 0x08 is
            // "rldcl", 0x09 is "rldcr".
            case 0x08:    opcode = "rldcl";     form_MDS_RS_RA_RB_mb_x_Rc();             unit = 1;       break;
			case 0x09:    opcode = "rldcr";     form_MDS_RS_RA_RB_me_x_Rc();             unit = 1;       break;
            case 0X0c:    opcode = "selii";     form_MDS_IS_RA_IB_XBI__x_Rc(); unit = 1;  break;
            case 0X0d:    opcode = "selir";     form_MDS_IS_RA_RB_XBI__x_Rc(); unit = 1;  break;
            case 0X0e:    opcode = "selri";     form_MDS_RS_RA_IB_XBI__x_Rc(); unit = 1;  break;
            case 0X0f:    opcode = "selrr";     form_MDS_RS_RA_RB_XBI__x_Rc(); unit = 1;  break;
			default:         opcode = "unknown";     form_Extend(0x1e, code);
 		}
 		return disasm;
	}
	

}
