package events;

/**
 * Decodes instructions whose primary opcode is 31. Each decode leaves its results in the fields
 * below (mnemonic, disassembly text, two numeric codes and load/store flags) rather than returning
 * them as one object.
 */
public class Decoder {

    /**
     * Mnemonic of the most recent decode. ext_1f assigns it on every path, and sets it to
     * "unknown" when no case matches.
     */
    private String opcode;
    /**
     * ext_1f returns this field but never writes it itself. The returned text is whatever the
     * form_ method called for the case, or an earlier decode, left here.
     */
    private String disasm;

    /**
     * Numeric code that only some cases assign (1, 2, 3, 7 or 8). A case that does not assign it
     * keeps the value from before the call.
     */
    private int sub;
    /**
     * Numeric code that most cases assign (1, 2, 4, 5 or 7). Cases such as tlbilx, lbarx, the
     * mtvsr* group and the t*. group leave it unchanged, so it carries over from the previous
     * decode unless reset first.
     */
    private int unit;

    /**
     * ext_1f only ever sets this to true, never back to false. It stays true across decodes until
     * something else clears it.
     */
    private boolean store;
    /**
     * ext_1f only ever sets this to true, never back to false. It stays true across decodes until
     * something else clears it.
     */
    private boolean load;

    // Decodes the extended opcode of primary opcode 31 instructions.
    private String ext_1f(int extOpcode) {
        // Every case assigns opcode before calling its form method, so the form method runs with
        // the new mnemonic already in place. Keep that order when adding cases. The largest label
        // is 4075, so extOpcode carries bits above the low ten. Instructions that ignore some of
        // those bits list every variant explicitly. A value with any unlisted combination, or a
        // negative value, falls to default.
        switch (extOpcode) {
            case 0:
                opcode = "cmp";
                form_X_BF__L_RA_RB_x_();
                unit = 1;
                break;
            case 4:
                opcode = "tw";
                form_X_TO_RA_RB_x_();
                unit = 1;
                break;
            case 6:
                opcode = "lvsl";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 7:
                opcode = "lvebx";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            // The eight labels are 8 + k*512 for k = 0..7, for example 520 = 8 + 512 and 3592 = 8
            // + 7*512. This makes the three bits at 512, 1024 and 2048 don't-cares for subfc. In
            // the PowerPC XO form the 512 bit is OE, so the overflow-recording form decodes to the
            // same mnemonic here. The same eight-step pattern is used by every group that calls
            // form_XO_RT_RA_RB_OE_x_Rc.
            case 8:
            case 520:
            case 1032:
            case 1544:
            case 2056:
            case 2568:
            case 3080:
            case 3592:
                opcode = "subfc";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            // Only 9 and 9 + 1024 = 1033 match. 9 + 512 = 521 is not listed, so for this
            // instruction the 512 bit must be clear and only the 1024 bit is ignored. The other
            // form_XO_RT_RA_RB__x_Rc and form_XO_RT_RA_RB__x_ pairs (mulhwu, mulhd, addg6s, mulhw,
            // neg, subfze, addze, subfme, addme) follow the same two-value rule.
            case 9:
            case 1033:
                opcode = "mulhdu";
                form_XO_RT_RA_RB__x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 10:
            case 522:
            case 1034:
            case 1546:
            case 2058:
            case 2570:
            case 3082:
            case 3594:
                opcode = "addc";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            case 11:
            case 1035:
                opcode = "mulhwu";
                form_XO_RT_RA_RB__x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 12:
                opcode = "lxsiwzx";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                break;
            // The 32 labels are 15 + 32*k for k = 0..31, ending at 15 + 31*32 = 1007. The low five
            // bits must equal 15 and the five bits above them may hold any value. That matches the
            // BC field of the A form named by the form call. Any value of 1024 or more is not
            // listed and reaches default.
            case 15:
            case 47:
            case 79:
            case 111:
            case 143:
            case 175:
            case 207:
            case 239:
            case 271:
            case 303:
            case 335:
            case 367:
            case 399:
            case 431:
            case 463:
            case 495:
            case 527:
            case 559:
            case 591:
            case 623:
            case 655:
            case 687:
            case 719:
            case 751:
            case 783:
            case 815:
            case 847:
            case 879:
            case 911:
            case 943:
            case 975:
            case 1007:
                opcode = "isel";
                form_A_RT_RA_RB_BC_x_();
                unit = 1;
                break;
            case 18:
                opcode = "tlbilx";
                form_X__T_RA_RB_x_();
                break;
            case 19:
                opcode = "mfcr";
                form_XFX_RT_0__x_();
                unit = 5;
                break;
            case 20:
                opcode = "lwarx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                unit = 2;
                break;
            case 21:
                opcode = "ldx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 22:
                opcode = "icbt";
                form_X__CT_RA_RB_x__ra();
                unit = 1;
                break;
            case 23:
                opcode = "lwzx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 24:
                opcode = "slw";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 26:
                opcode = "cntlzw";
                form_X_RS_RA__x_Rc();
                unit = 1;
                sub = 1;
                break;
            case 27:
                opcode = "sld";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 28:
                opcode = "and";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 29:
                opcode = "ldepx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 31:
                opcode = "lwepx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 32:
                opcode = "cmpl";
                form_X_BF__L_RA_RB_x_();
                unit = 1;
                break;
            // The 16 labels are 36 + 64*k for k = 0..15, ending at 36 + 15*64 = 996. The low six
            // bits must equal 36 and the next four bits are free. Values of 1024 or more are not
            // listed.
            case 36:
            case 100:
            case 164:
            case 228:
            case 292:
            case 356:
            case 420:
            case 484:
            case 548:
            case 612:
            case 676:
            case 740:
            case 804:
            case 868:
            case 932:
            case 996:
                opcode = "txer";
                form_TX_TO_UI_XBI_x_();
                unit = 1;
                break;
            case 38:
                opcode = "lvsr";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 39:
                opcode = "lvehx";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 40:
            // 552 = 40 + 512 and 3624 = 40 + 7*512, following the same eight-variant rule as subfc
            // above.
            case 552:
            case 1064:
            case 1576:
            case 2088:
            case 2600:
            case 3112:
            case 3624:
                opcode = "subf";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            case 50:
                opcode = "makeitso";
                form_Incomplete();
                break;
            case 51:
                opcode = "mfvsrd";
                form_XX1_S_RA__xS();
                unit = 7;
                sub = 3;
                break;
            case 52:
                opcode = "lbarx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                break;
            case 53:
                opcode = "ldux";
                form_X_RT_RA_RB_x_();
                unit = 2;
                break;
            case 54:
                opcode = "dcbst";
                form_X__RA_RB_x__ra();
                unit = 1;
                break;
            case 55:
                opcode = "lwzux";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 58:
                // This is a single label with no 512 or 1024 variants, unlike the add group at
                // 266. 265 + 512 = 777 is decoded separately as modsd further down.
                opcode = "cntlzd";
                form_X_RS_RA__x_Rc();
                unit = 1;
                sub = 1;
                break;
            case 60:
                opcode = "andc";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 61:
                opcode = "dsixes";
                form_X__RA__x_();
                unit = 1;
                break;
            case 62:
                opcode = "wait";
                form_X__WC__x_();
                unit = 1;
                break;
            case 63:
                opcode = "dcbstep";
                form_X__RA_RB_x__ra();
                unit = 2;
                break;
            case 64:
                opcode = "cmpla";
                form_X_BF__1_RA_RB_x_();
                unit = 1;
                break;
            case 68:
                opcode = "td";
                form_X_TO_RA_RB_x_();
                unit = 1;
                break;
            case 71:
                opcode = "lvewx";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 73:
            case 1097:
                opcode = "mulhd";
                form_XO_RT_RA_RB__x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 74:
            case 1098:
                opcode = "addg6s";
                form_XO_RT_RA_RB__x_Rc();
                unit = 1;
                break;
            case 75:
            case 1099:
                opcode = "mulhw";
                form_XO_RT_RA_RB__x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 76:
                opcode = "lxsiwax";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                break;
            case 78:
                opcode = "dlmzb";
                form_X_RS_RA_RB_x_Rc();
                unit = 2;
                break;
            case 83:
                opcode = "mfmsr";
                form_X_RT__x_();
                unit = 1;
                break;
            case 84:
                opcode = "ldarx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                unit = 2;
                break;
            case 86:
                opcode = "dcbf";
                form_X__L_RA_RB_x__ra();
                unit = 2;
                break;
            case 87:
                opcode = "lbzx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 93:
                opcode = "dtcs.";
                form_X_RS_RA__x_1();
                unit = 2;
                break;
            case 95:
                opcode = "lbepx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 103:
                opcode = "lvx";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            // Only 104 and 104 + 1024 = 1128 match. 104 + 512 = 616 is not a label, so it reaches
            // default.
            case 104:
            case 1128:
                opcode = "neg";
                form_XO_RT_RA_RB__x_();
                unit = 1;
                break;
            case 115:
                opcode = "mfvsrwz";
                form_XX1_S_RA__xS();
                unit = 7;
                sub = 3;
                break;
            case 116:
                opcode = "lharx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                break;
            case 119:
                // The labels step by 512 from 393 to 393 + 7*512 = 3977. The same stride is used
                // by divweu, divde, divwe, divdu, divwu, divd and divw below.
                opcode = "lbzux";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 122:
                opcode = "popcntb";
                form_X_RS_RA__x_();
                unit = 1;
                sub = 1;
                break;
            case 124:
                opcode = "nor";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 127:
                opcode = "dcbfep";
                form_X__L_RA_RB_x__ra();
                unit = 2;
                break;
            case 131:
                opcode = "wrtee";
                form_X_RS__x_();
                unit = 2;
                break;
            case 134:
                opcode = "dcbtstls";
                form_X__CT_RA_RB_x__ra();
                unit = 2;
                break;
            case 135:
                opcode = "stvebx";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 136:
            case 648:
            case 1160:
            case 1672:
            case 2184:
            case 2696:
            case 3208:
            case 3720:
                opcode = "subfe";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            case 138:
            case 650:
            case 1162:
            case 1674:
            case 2186:
            case 2698:
            case 3210:
            case 3722:
                opcode = "adde";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            case 140:
                opcode = "stxsiwx";
                form_XX1_S_RA_RB_xS_ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 142:
                opcode = "msgsndp";
                form_X__RB_x_();
                break;
            case 144:
                opcode = "mtcrf";
                form_XFX_RS_0_FXM__x_();
                unit = 5;
                break;
            case 146:
                opcode = "mtmsr";
                form_X_RS__L__x_();
                unit = 1;
                break;
            // Assigns only opcode and the form. unit, sub, load and store keep their earlier
            // values, as in every case that omits them.
            case 147:
                opcode = "mtsle";
                form_X__L__x_();
                break;
            case 149:
                opcode = "stdx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 150:
                opcode = "stwcx.";
                form_X_RS_RA_RB_x_1_ra();
                store = true;
                unit = 2;
                break;
            case 151:
                opcode = "stwx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 154:
                opcode = "prtyw";
                form_X_RS_RA__x_();
                unit = 1;
                sub = 1;
                break;
            case 157:
                opcode = "stdepx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 159:
                opcode = "stwepx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 163:
                opcode = "wrteei";
                form_X__E__x_();
                unit = 2;
                break;
            case 166:
                opcode = "dcbtls";
                form_X__CT_RA_RB_x__ra();
                unit = 2;
                break;
            case 167:
                opcode = "stvehx";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 174:
                opcode = "msgclrp";
                form_X__RB_x_();
                break;
            case 178:
                opcode = "mtmsrd";
                form_X_RS__L__x_();
                unit = 1;
                break;
            case 179:
                opcode = "mtvsrd";
                form_XX1_T_RA__xT();
                break;
            case 181:
                opcode = "stdux";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 182:
                opcode = "stqcx.";
                form_X_RS_RA_RB_x_1_ra();
                break;
            case 183:
                opcode = "stwux";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 186:
                opcode = "prtyd";
                form_X_RS_RA__x_();
                unit = 1;
                sub = 1;
                break;
            case 199:
                opcode = "stvewx";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 200:
            case 1224:
                opcode = "subfze";
                form_XO_RT_RA_RB__x_();
                unit = 1;
                break;
            case 202:
            case 1226:
                opcode = "addze";
                form_XO_RT_RA_RB__x_();
                unit = 1;
                break;
            case 206:
                opcode = "msgsnd";
                form_X__RB_x_();
                unit = 1;
                break;
            case 210:
                opcode = "mtsr";
                form_X_RS__SR__x_();
                unit = 1;
                break;
            case 211:
                opcode = "mtvsrwa";
                form_XX1_T_RA__xT();
                break;
            case 214:
                opcode = "stdcx.";
                form_X_RS_RA_RB_x_1_ra();
                store = true;
                unit = 2;
                break;
            case 215:
                opcode = "stbx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 223:
                opcode = "stbepx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 230:
                opcode = "icblc";
                form_X__CT_RA_RB_x__ra();
                unit = 1;
                break;
            case 231:
                opcode = "stvx";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 232:
            case 1256:
                opcode = "subfme";
                form_XO_RT_RA_RB__x_();
                unit = 1;
                break;
            case 233:
            case 745:
            case 1257:
            case 1769:
            case 2281:
            case 2793:
            case 3305:
            case 3817:
                opcode = "mulld";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 234:
            case 1258:
                opcode = "addme";
                form_XO_RT_RA_RB__x_();
                unit = 1;
                break;
            case 235:
            case 747:
            case 1259:
            case 1771:
            case 2283:
            case 2795:
            case 3307:
            case 3819:
                opcode = "mullw";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 2;
                break;
            case 238:
                opcode = "msgclr";
                form_X__RB_x_();
                unit = 1;
                break;
            case 242:
                opcode = "mtsrin";
                form_X_RS__RB_x_();
                unit = 1;
                break;
            case 243:
                opcode = "mtvsrwz";
                form_XX1_T_RA__xT();
                break;
            case 246:
                opcode = "dcbtst";
                form_X_TH_RA_RB_x__ra();
                unit = 2;
                break;
            case 247:
                opcode = "stbux";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 252:
                opcode = "bperm";
                form_X_RS_RA_RB_x__();
                unit = 1;
                sub = 1;
                break;
            case 255:
                opcode = "dcbtstep";
                form_X_TH_RA_RB_x__ra();
                unit = 2;
                break;
            case 259:
                opcode = "mfdcrx";
                form_X_RT_RA__x_();
                unit = 1;
                break;
            case 263:
                opcode = "lvepxl";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 265:
                opcode = "modud";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 266:
            // 778 = 266 + 512, 1290 = 266 + 1024 and 3850 = 266 + 7*512. All eight decode to add.
            case 778:
            case 1290:
            case 1802:
            case 2314:
            case 2826:
            case 3338:
            case 3850:
                opcode = "add";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                break;
            case 267:
                opcode = "moduw";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 270:
                opcode = "ehpriv";
                form_Incomplete();
                break;
            case 274:
                opcode = "tlbiel";
                form_X__RB_x_();
                unit = 2;
                break;
            case 276:
                opcode = "lqarx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                break;
            case 278:
                opcode = "dcbt";
                form_X_TH_RA_RB_x__ra();
                break;
            case 279:
                opcode = "lhzx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                break;
            case 282:
                opcode = "cdtbcd";
                form_X_RS_RA__x_();
                break;
            case 284:
                opcode = "eqv";
                form_X_RS_RA_RB_x_Rc();
                break;
            case 287:
                opcode = "lhepx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                break;
            case 291:
                opcode = "mfdcrux";
                form_X_RT_RA__x_();
                break;
            case 295:
                opcode = "lvepx";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                break;
            case 302:
                opcode = "mfbrhbe";
                form_XFX_RT_bhrbe_x_();
                unit = 4;
                break;
            case 306:
                opcode = "tlbie";
                form_X_RS__RB_x_();
                unit = 2;
                break;
            case 310:
                opcode = "eciwx";
                form_X_RT_RA_RB_x_();
                unit = 2;
                break;
            case 311:
                opcode = "lhzux";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 314:
                opcode = "cbcdtd";
                form_X_RS_RA__x_();
                unit = 1;
                break;
            case 316:
                opcode = "xor";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 319:
                opcode = "dcbtep";
                form_X_TH_RA_RB_x__ra();
                unit = 2;
                break;
            case 323:
                opcode = "mfdcr";
                form_Incomplete();
                unit = 1;
                break;
            case 326:
                opcode = "dcread";
                form_X_RT_RA_RB_x_();
                unit = 2;
                break;
            case 332:
                opcode = "lxvdsx";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                unit = 2;
                break;
            case 334:
                opcode = "mfpmr";
                form_Incomplete();
                unit = 1;
                break;
            case 339:
                opcode = "mfspr";
                form_XFX_RT_spr_x_();
                unit = 1;
                break;
            case 341:
                opcode = "lwax";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 343:
                opcode = "lhax";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 359:
                opcode = "lvxl";
                form_X_VRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 370:
                opcode = "tlbia";
                form_X__x_();
                unit = 2;
                break;
            case 371:
                opcode = "mftb";
                form_Incomplete();
                unit = 1;
                break;
            case 373:
                opcode = "lwaux";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 375:
                opcode = "lhaux";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 378:
                opcode = "popcntw";
                form_X_RS_RA__x_();
                unit = 1;
                sub = 1;
                break;
            case 387:
                opcode = "mtdcrx";
                form_X_RS_RA__x_();
                unit = 1;
                break;
            case 390:
                opcode = "dcblc";
                form_X__CT_RA_RB_x__ra();
                unit = 2;
                break;
            case 393:
            case 905:
            case 1417:
            case 1929:
            case 2441:
            case 2953:
            case 3465:
            case 3977:
                opcode = "divdeu";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 395:
            case 907:
            case 1419:
            case 1931:
            case 2443:
            case 2955:
            case 3467:
            case 3979:
                opcode = "divweu";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 402:
                opcode = "slbmte";
                form_X_RS__RB_x_();
                unit = 2;
                break;
            case 407:
                opcode = "sthx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 412:
                opcode = "orc";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 415:
                opcode = "sthepx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 419:
                opcode = "mtdcrux";
                form_X_RS_RA__x_();
                unit = 1;
                break;
            case 425:
            case 937:
            case 1449:
            case 1961:
            case 2473:
            case 2985:
            case 3497:
            case 4009:
                opcode = "divde";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 427:
            case 939:
            case 1451:
            case 1963:
            case 2475:
            case 2987:
            case 3499:
            case 4011:
                opcode = "divwe";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 430:
                opcode = "clrbhrb";
                form_X__x_();
                unit = 4;
                break;
            case 434:
                opcode = "slbie";
                form_X__RB_x_();
                unit = 1;
                break;
            case 438:
                opcode = "ecowx";
                form_X_RS_RA_RB_x_();
                unit = 1;
                break;
            case 439:
                opcode = "sthux";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 1;
                break;
            case 444:
                opcode = "or";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 451:
                opcode = "mtdcr";
                form_Incomplete();
                unit = 1;
                break;
            case 454:
                opcode = "dci";
                form_X__CT__x_();
                unit = 2;
                break;
            case 457:
            case 969:
            case 1481:
            case 1993:
            case 2505:
            case 3017:
            case 3529:
            case 4041:
                opcode = "divdu";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 459:
            case 971:
            case 1483:
            case 1995:
            case 2507:
            case 3019:
            case 3531:
            case 4043:
                opcode = "divwu";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 462:
                opcode = "mtpmr";
                form_Incomplete();
                unit = 1;
                break;
            case 467:
                opcode = "mtspr";
                form_XFX_RS_spr_x_();
                unit = 1;
                break;
            case 470:
                opcode = "dcbi";
                form_X__RA_RB_x__ra();
                unit = 2;
                break;
            case 476:
                opcode = "nand";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 483:
                opcode = "dsn";
                form_X__RA_RB_x_();
                break;
            case 486:
                opcode = "dcread";
                form_X_RT_RA_RB_x_();
                unit = 2;
                break;
            case 487:
                opcode = "stvxl";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 489:
            case 1001:
            case 1513:
            case 2025:
            case 2537:
            case 3049:
            case 3561:
            case 4073:
                opcode = "divd";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 491:
            case 1003:
            case 1515:
            case 2027:
            case 2539:
            case 3051:
            case 3563:
            case 4075:
                opcode = "divw";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 498:
                opcode = "slbia";
                form_X__IH__x_();
                unit = 2;
                break;
            case 499:
                opcode = "settag";
                form_XFX__1__x_();
                unit = 1;
                break;
            case 506:
                opcode = "popcntd";
                form_X_RS_RA__x_();
                unit = 1;
                sub = 1;
                break;
            case 508:
                opcode = "cmpb";
                form_X_RS_RA_RB_x__();
                unit = 1;
                break;
            case 512:
                opcode = "mcrxr";
                form_X_BF__x_();
                unit = 1;
                break;
            case 515:
                opcode = "lbdx";
                form_X_RT_RA_RB_x_();
                load = true;
                break;
            case 524:
                opcode = "lxspx";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                unit = 2;
                break;
            case 532:
                opcode = "ldbrx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 533:
                opcode = "lswx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 534:
                opcode = "lwbrx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 535:
                opcode = "lfsx";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 536:
                opcode = "srw";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 539:
                opcode = "srd";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 544:
                opcode = "mcrxrt";
                form_X_BF__x_();
                unit = 1;
                break;
            case 547:
                opcode = "lhdx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                break;
            case 565:
                opcode = "lsdx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 566:
                opcode = "tlbsync";
                form_X__x_();
                unit = 2;
                break;
            case 567:
                opcode = "lfsux";
                form_X_FRT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 579:
                opcode = "lwdx";
                form_X_RT_RA_RB_x_();
                load = true;
                break;
            case 588:
                opcode = "lxsdx";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                unit = 2;
                break;
            case 595:
                opcode = "mfsr";
                form_X_RT__SR__x_();
                unit = 2;
                break;
            case 597:
                opcode = "lswi";
                form_X_RT_RA_NB_x__ra();
                load = true;
                unit = 2;
                break;
            case 598:
                opcode = "sync";
                form_X__L__E__x_();
                unit = 2;
                break;
            case 599:
                opcode = "lfdx";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 607:
                opcode = "lfdepx";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 611:
                opcode = "lddx";
                form_X_RT_RA_RB_x_();
                load = true;
                break;
            case 629:
                opcode = "lsdi";
                form_X_RT_RA_NB_x__ra();
                load = true;
                unit = 2;
                break;
            case 631:
                opcode = "lfdux";
                form_X_FRT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            // No flag and no unit or sub are assigned here, so all four fields keep their earlier
            // values after this case.
            case 643:
                opcode = "stbdx";
                form_X_RS_RA_RB_x_();
                break;
            case 652:
                opcode = "stxspx";
                form_XX1_S_RA_RB_xS_ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 654:
                opcode = "tbegin.";
                form_X_A__x_1();
                break;
            case 659:
                opcode = "mfsrin";
                form_X_RT__RB_x_();
                unit = 2;
                break;
            case 660:
                opcode = "stdbrx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 661:
                opcode = "stswx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 662:
                opcode = "stwbrx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 663:
                opcode = "stfsx";
                form_X_FRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 675:
                opcode = "sthdx";
                form_X_RS_RA_RB_x_();
                break;
            case 686:
                opcode = "tend.";
                form_X_A__x_1();
                break;
            case 693:
                opcode = "stsdx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 694:
                opcode = "stbcx.";
                form_X_RS_RA_RB_x_1_ra();
                break;
            case 695:
                opcode = "stfsux";
                form_X_FRS_RA_RB_x_();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 707:
                opcode = "stwdx";
                form_X_RS_RA_RB_x_();
                break;
            case 716:
                opcode = "stxsdx";
                form_XX1_S_RA_RB_xS_ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 718:
                opcode = "tcheck";
                form_X_BF__x_();
                break;
            case 725:
                opcode = "stswi";
                form_X_RS_RA_NB_x__ra();
                store = true;
                unit = 2;
                break;
            case 726:
                opcode = "sthcx.";
                form_X_RS_RA_RB_x_1_ra();
                break;
            case 727:
                opcode = "stfdx";
                form_X_FRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 735:
                opcode = "stfdepx";
                form_X_FRS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 739:
                opcode = "stddx";
                form_X_RS_RA_RB_x_();
                break;
            case 750:
                opcode = "tsr.";
                form_X__L__x_1();
                break;
            case 757:
                opcode = "stsdi";
                form_X_RS_RA_NB_x__ra();
                store = true;
                unit = 2;
                break;
            case 758:
                opcode = "dcba";
                form_X__RA_RB_x__ra();
                unit = 2;
                break;
            case 759:
                opcode = "stfdux";
                form_X_FRS_RA_RB_x_();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 775:
                opcode = "stvepxl";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 777:
                opcode = "modsd";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 779:
                opcode = "modsw";
                form_XO_RT_RA_RB_OE_x_Rc();
                unit = 1;
                sub = 3;
                break;
            case 780:
                opcode = "lxvw4x";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                unit = 2;
                break;
            case 782:
                opcode = "tabortwc.";
                form_X_TO_RA_RB_x_1();
                break;
            case 786:
                opcode = "tlbivax";
                form_X__RA_RB_x_();
                unit = 2;
                break;
            case 789:
                opcode = "lwzcix";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 790:
                opcode = "lhbrx";
                form_X_RT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 791:
                opcode = "lfdpx";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 792:
                opcode = "sraw";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 794:
                opcode = "srad";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            case 799:
                opcode = "evlddepx";
                form_Incomplete();
                break;
            case 803:
                opcode = "lfddx";
                form_X_FRT_RA_RB_x_();
                load = true;
                break;
            case 807:
                opcode = "stvepx";
                form_X_VRS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 814:
                opcode = "tabortdc.";
                form_X_TO_RA_RB_x_1();
                break;
            case 821:
                opcode = "lhzcix";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 824:
                opcode = "srawi";
                form_X_RS_RA_SH_x_Rc();
                unit = 1;
                break;
            // 826 and 827 differ only in the lowest bit. The form name for XS places part of the
            // shift amount there, so both values decode to sradi.
            case 826:
            case 827:
                opcode = "sradi";
                form_XS_RS_RA_sh_x_sh_Rc();
                unit = 1;
                break;
            case 844:
                opcode = "lxvd2x";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                unit = 2;
                break;
            case 846:
                opcode = "tabortwci.";
                form_X_TO_RA_SI_x_1();
                break;
            case 850:
                opcode = "tlbsrx.";
                form_X__RA_RB_x_1();
                break;
            case 851:
                opcode = "slbmfev";
                form_X_RT__RB_x_();
                unit = 2;
                break;
            case 853:
                opcode = "lbzcix";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 854:
                opcode = "eieio";
                form_X__x_();
                unit = 2;
                break;
            case 855:
                opcode = "lfiwax";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 878:
                opcode = "tabortdci.";
                form_X_TO_RA_SI_x_1();
                break;
            case 885:
                opcode = "ldcix";
                form_X_RT_RA_RB_x_();
                load = true;
                unit = 2;
                break;
            case 887:
                opcode = "lfiwzx";
                form_X_FRT_RA_RB_x__ra();
                load = true;
                unit = 2;
                break;
            case 908:
                opcode = "stxvw4x";
                form_XX1_S_RA_RB_xS_ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 910:
                opcode = "tabort.";
                form_X__RA__x_1();
                break;
            case 914:
                opcode = "tlbsx";
                form_X__RA_RB_x_();
                unit = 2;
                break;
            case 915:
                opcode = "slbmfee";
                form_X_RT__RB_x_();
                unit = 2;
                break;
            case 917:
                opcode = "stwcix";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 918:
                opcode = "sthbrx";
                form_X_RS_RA_RB_x__ra();
                store = true;
                unit = 2;
                break;
            case 919:
                opcode = "stfdpx";
                form_X_FRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 922:
                opcode = "extsh";
                form_X_RS_RA__x_Rc();
                unit = 1;
                break;
            case 927:
                opcode = "evstddepx";
                form_Incomplete();
                break;
            case 931:
                opcode = "stfddx";
                form_X_FRS_RA_RB_x_();
                break;
            case 942:
                opcode = "treclaim.";
                form_X__RA__x_1();
                break;
            case 946:
                opcode = "tlbre";
                form_X__x_();
                unit = 2;
                break;
            case 949:
                opcode = "sthcix";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 954:
                opcode = "extsb";
                form_X_RS_RA__x_Rc();
                unit = 1;
                break;
            case 966:
                opcode = "ici";
                form_X__CT__x_();
                unit = 1;
                break;
            case 972:
                opcode = "stxvd2x";
                form_XX1_S_RA_RB_xS_ra();
                store = true;
                unit = 7;
                sub = 8;
                break;
            case 978:
                opcode = "tlbwe";
                form_X__x_();
                unit = 2;
                break;
            case 979:
                opcode = "slbfee.";
                form_X_RT__RB_x_1();
                unit = 2;
                break;
            case 981:
                opcode = "stbcix";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 982:
                opcode = "icbi";
                form_X__RA_RB_x_();
                unit = 1;
                break;
            case 983:
                opcode = "stfiwx";
                form_X_FRS_RA_RB_x__ra();
                store = true;
                unit = 7;
                sub = 7;
                break;
            case 986:
                opcode = "extsw";
                form_X_RS_RA__x_Rc();
                unit = 1;
                break;
            case 991:
                opcode = "icbiep";
                form_X__RA_RB_x_();
                unit = 1;
                break;
            case 998:
                opcode = "icread";
                form_X__RA_RB_x_();
                unit = 1;
                break;
            case 1006:
                opcode = "trechkpt.";
                form_X__x_1();
                break;
            case 1013:
                opcode = "stdcix";
                form_X_RS_RA_RB_x_();
                store = true;
                unit = 2;
                break;
            case 1014:
                opcode = "dcbz";
                form_X__RA_RB_x_();
                unit = 2;
                break;
            case 1023:
                opcode = "dcbzep";
                form_X__RA_RB_x_();
                unit = 2;
                break;
            // Reached for every value without a label, including bit patterns that the multi-value
            // groups above do not list. The primary opcode 31 is passed explicitly together with
            // the unmatched extended value. No flag, unit or sub is assigned on this path.
            default:
                opcode = "unknown";
                form_Extend(31, extOpcode);
                break;
        }
        // Returns the disasm field as it stands after the form call, so callers can read the same
        // text either from the return value or from the field.
        return disasm;
    }
}
