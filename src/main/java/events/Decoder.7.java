package events;

/**
 * Decodes the (binary) event and constructs the information for the
 * disassembly of the instruction.
 */
public class Decoder {

    /**
     * Static, so every Decoder instance records dependencies into the same model. The model is
     * split per thread only through ppc.getThread().
     */
    private static Model model;         // Internal State Model
    private Ppc ppc;                    // Event in the PPC Form
    private String opcode;              // Opcode String
    private boolean conditional;        // Conditional Branch Flag
    private String disasm;              // Disassembly String
    private boolean dependencies;       // Compute Dependencies Flag
    private int raw;                    // Raw Instruction
    private long addr;                  // Instruction Address
    private long target;                // Instruction Target (where applicable)

    /**
     * Maps an SPR number to its name. Several numbers share a name (3 and 17, 269 and 285, 768 and
     * 784), so a name does not lead back to one number.
     */
    private String SprRegister(int spr) {
        return switch (spr) {
        case 1 -> "XER";
        case 3 -> "DSCR";
        case 8 -> "LR";
        case 9 -> "CTR";
        case 13 -> "UAMR";
        case 17 -> "DSCR";
        case 18 -> "DSISR";
        case 19 -> "DAR";
        case 22 -> "DEC";
        case 25 -> "SDR1";
        case 26 -> "SRR0";
        case 27 -> "SRR1";
        case 28 -> "CFAR";
        case 29 -> "AMR";
        case 31 -> "ACOP";
        case 48 -> "PIDR";
        case 61 -> "IAMR";
        case 128 -> "TFHAR";
        case 129 -> "TFIAR";
        case 130 -> "TEXASR";
        case 131 -> "TEXASRU";
        case 136 -> "CTRL";
        case 138 -> "APSCR";
        case 139 -> "APSCRU";
        case 144 -> "TIDR";
        case 152 -> "CTRL";
        case 153 -> "FSCR";
        case 157 -> "UAMOR";
        case 159 -> "PSPB";
        case 176 -> "DPDES";
        case 177 -> "DHDES";
        case 180 -> "DAWR0";
        case 184 -> "MPPR";
        case 185 -> "HFSCR";
        case 186 -> "RPR";
        case 187 -> "CIABR";
        case 188 -> "DAWRX0";
        case 256 -> "VRSAVE";
        case 259 -> "SPRG3";
        case 268 -> "TB";
        case 269 -> "TBU";
        case 272 -> "SPRG0";
        case 273 -> "SPRG1";
        case 274 -> "SPRG2";
        case 275 -> "SPRG3";
        case 276 -> "SPRC";
        case 277 -> "SPRD";
        case 283 -> "CIR";
        case 284 -> "TBL";
        case 285 -> "TBU";
        case 286 -> "TBU40";
        case 287 -> "PVR";
        case 304 -> "HSPRG0";
        case 305 -> "HSPRG1";
        case 306 -> "HDSISR";
        case 307 -> "HDAR";
        case 308 -> "SPURR";
        case 309 -> "PURR";
        case 310 -> "HDEC";
        case 312 -> "RMOR";
        case 313 -> "HRMOR";
        case 314 -> "HSRR0";
        case 315 -> "HSRR1";
        case 316 -> "MMCRH";
        case 317 -> "TFMR";
        case 318 -> "LPCR";
        case 319 -> "LPIDR";
        case 336 -> "HMER";
        case 337 -> "HMEER";
        case 338 -> "PCR";
        case 339 -> "HEIR";
        case 344 -> "HPMC1";
        case 345 -> "HPMC2";
        case 346 -> "HPMC3";
        case 347 -> "HPMC4";
        case 349 -> "AMOR";
        case 351 -> "HACOP";
        case 446 -> "TIR";
        case 768 -> "SIER";
        case 769 -> "MMCR2";
        case 770 -> "MMCRA";
        case 771 -> "PMC1";
        case 772 -> "PMC2";
        case 773 -> "PMC3";
        case 774 -> "PMC4";
        case 775 -> "PMC5";
        case 776 -> "PMC6";
        case 779 -> "MMCR0";
        case 780 -> "SIAR";
        case 781 -> "SDAR";
        case 782 -> "MMCR1";
        case 784 -> "SIER";
        case 785 -> "MMCR2";
        case 786 -> "MMCRA";
        case 787 -> "PMC1";
        case 788 -> "PMC2";
        case 789 -> "PMC3";
        case 790 -> "PMC4";
        case 791 -> "PMC5";
        case 792 -> "PMC6";
        case 795 -> "MMCR0";
        case 796 -> "SIAR";
        case 797 -> "SDAR";
        case 798 -> "MMCR1";
        case 799 -> "IMC";
        case 800 -> "BESCRS";
        case 801 -> "BESCRSU";
        case 802 -> "BESCRR";
        case 803 -> "BESCRRU";
        case 804 -> "EBBHR";
        case 805 -> "EBBRR";
        case 806 -> "BESCR";
        case 815 -> "TAR";
        case 848 -> "IC";
        case 849 -> "VTB";
        case 850 -> "LDBAR";
        case 851 -> "MMCRC";
        case 852 -> "PMICR";
        case 853 -> "PMSR";
        case 854 -> "PMMAR";
        case 863 -> "WORC";
        case 880 -> "TRIG0";
        case 881 -> "TRIG1";
        case 882 -> "TRIG2";
        case 884 -> "PMCR";
        case 885 -> "RWMR";
        case 888 -> "TACR";
        case 889 -> "TMSCR";
        case 890 -> "CSIGR";
        case 892 -> "SPMC1";
        case 893 -> "SPMC2";
        case 894 -> "MMCRS";
        case 895 -> "WORT";
        case 896 -> "PPR";
        case 897 -> "TSR";
        case 898 -> "PPR32";
        case 921 -> "TSCR";
        case 922 -> "TTR";
        case 1006 -> "TRACE";
        case 1008 -> "HID0";
        case 1009 -> "HID1";
        case 1012 -> "HID4";
        case 1014 -> "HID5";
        case 1023 -> "PIR";
        // Unlisted numbers print as "Spr" followed by at least three hex digits, e.g. 1000 gives
        // "Spr3e8".
        default -> String.format("Spr%03x", spr);
        };
    }

    private int ExtractField(int w, int p, int n) {
        // Returns the n-bit field whose lowest bit is bit p, counting from the least significant
        // end. For example, ExtractField(w, 21, 5) gives bits 21-25. n must stay below 32, because
        // Java masks the shift count: 1 << 32 is 1, which would make the mask 0.
        return (w >> p) & ((1 << n) - 1);
    }

    private int Signed14(int w) {
        // Keeps bits 2-15 with the low two cleared, giving a byte offset that is a multiple of 4
        // in -32768..32764. Example: 0xfff8 gives ~ = 7, plus 1 = 8, so the result is -8.
        int imm = w & 0xfffc;
        if ((imm & 0x8000) > 0)
            imm = -((~imm & 0xffff) + 1);
        return imm;
    }

    private int Signed16(int w) {
        int imm = w & 0xffff;
        // Two's complement of the low 16 bits: 0xffff gives -1 and 0x8000 gives -32768.
        if ((imm & 0x8000) > 0)
            imm = -((~imm & 0xffff) + 1);
        return imm;
    }

    private int Signed22(int w) {
        // Keeps bits 2-25 with the sign in bit 25, so the range is -33554432..33554428 in steps of
        // 4. Example: 0x03fffffc gives -4.
        int imm = w & 0x03fffffc;
        if ((imm & 0x02000000) > 0)
            imm = -((~imm & 0x03ffffff) + 1);
        return imm;
    }

    private int Unsigned16(int w) {
        int imm = w & 0xffff;
        return imm;
    }

    private void form_A_FRT_FRA_FRB_FRC_x_Rc() {
        // Bit 0 is Rc. When it is set, "." is appended to the opcode and CR field 1 is also
        // recorded as written.
        if (ExtractField(raw, 0, 1) == 1)
            opcode = opcode + ".";
        disasm = String.format(
                "%-8s f%02d,f%02d,f%02d,f%02d",
                opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
        // Sources are registered before the destination, so when FRT equals a source, the read is
        // recorded before this instruction's write.
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 6, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            if (ExtractField(raw, 0, 1) == 1)
                model.setCDst(ppc.getThread(), 1, ppc);
        }
    }

    private void form_A_FRT_FRA_FRB__x_Rc() {
        if (ExtractField(raw, 0, 1) == 1)
            opcode = opcode + ".";
        disasm = String.format(
                "%-8s f%02d,f%02d,f%02d", opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            if (ExtractField(raw, 0, 1) == 1)
                model.setCDst(ppc.getThread(), 1, ppc);
        }
    }

    private void form_A_FRT_FRA__FRC_x_Rc() {
        if (ExtractField(raw, 0, 1) == 1)
            opcode = opcode + ".";
        disasm = String.format(
                "%-8s f%02d,f%02d,f%02d", opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 6, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 6, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            if (ExtractField(raw, 0, 1) == 1)
                model.setCDst(ppc.getThread(), 1, ppc);
        }
    }

    /**
     * Only FRT and FRB are printed and tracked; the FRA and FRC bits are never read.
     */
    private void form_A_FRT__FRB_FRC_x_Rc() {
        if (ExtractField(raw, 0, 1) == 1)
            opcode = opcode + ".";
        disasm = String.format(
                "%-8s f%02d,f%02d", opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            if (ExtractField(raw, 0, 1) == 1)
                model.setCDst(ppc.getThread(), 1, ppc);
        }
    }

    private void form_A_RT_RA_RB_BC_x_() {
        // The fifth operand is the BC field (bits 6-10), printed as a plain number.
        disasm = String.format(
                "%-8s r%02d,r%02d,r%02d,%d", opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            // The top three bits of BC select the CR field, e.g. BC 13 gives field 3. RB is
            // registered before RA, and both are read before RT is set.
            model.setCDst(ppc.getThread(), ExtractField(raw, 8, 3), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_B_BO_BI_BD_AA_LK(String ending) {
        // Drops the ending and the one character before it, so "bclr" with ending "lr" becomes "b"
        // and the BO suffixes go in between. The opcode must be at least ending.length() + 1
        // characters long, or substring throws.
        opcode = opcode.substring(0, opcode.length() - ending.length()
                - 1);
        // Raw bit 23 clear means CTR is decremented. Bit 22 then picks "dnz" (0) or "dz" (1).
        if (ExtractField(raw, 23, 1) == 0) {
            conditional = true;
            if (ExtractField(raw, 22, 1) == 0)
                opcode = opcode + "dnz";
            else
                opcode = opcode + "dz";
        }
        // Raw bit 25 clear means a CR bit is tested, with bit 24 picking "f" or "t". Both tests
        // can combine, as in "bdnzt". This method only ever sets conditional to true and never
        // resets it.
        if (ExtractField(raw, 25, 1) == 0) {
            conditional = true;
            if (ExtractField(raw, 24, 1) == 0)
                opcode = opcode + "f";
            else
                opcode = opcode + "t";
        }
        opcode = opcode + ending;
        // The low two bits are AA and LK: 0 is relative, 1 relative with link, 2 absolute, 3
        // absolute with link. A two-bit field cannot reach default. Example: addr 0x1000 with
        // displacement bits 0xfff8 gives target 0xff8.
        switch (ExtractField(raw, 0, 2)) {
            case 0 -> target = Signed14(raw) + addr;
            case 1 -> {
                opcode = opcode + "l";
                target = Signed14(raw) + addr;
            }
            case 2 -> {
                opcode = opcode + "a";
                target = Signed14(raw);
            }
            case 3 -> {
                opcode = opcode + "la";
                target = Signed14(raw);
            }
            default -> {}
        }

        // BI (bits 16-20) is printed as a CR field (its top three bits) and a bit within that
        // field. For example, BI 6 prints cr1[2].
        if (ExtractField(raw, 25, 1) == 0)
            disasm = String.format("%-8s cr%d[%d],0x%x", opcode,
                    ExtractField(raw, 18, 3),
                    ExtractField(raw, 16, 2), target);
        else
            disasm = String.format("%-8s 0x%x", opcode, target);

        if (dependencies) {
            // A CTR-decrementing branch both reads and writes CTR. With LK set, LR is recorded as
            // written.
            if (ExtractField(raw, 23, 1) == 0) {
                model.getTSrc(ppc.getThread(), ppc);
                model.setTDst(ppc.getThread(), ppc);
            }
            if (ExtractField(raw, 25, 1) == 0)
                model.getCSrc(ppc.getThread(), ExtractField(raw, 18, 3),
                        ppc);
            if (ExtractField(raw, 0, 1) == 1)
                model.setLDst(ppc.getThread(), ppc);
        }
    }

    private void form_DQ_RT_RA_DQ_PT() {
        // An RA of 0 means no base register. The address then prints without "(rNN)", and RA is
        // not recorded as a source.
        if (ExtractField(raw, 16, 5) == 0) {
            // The displacement has its low four bits cleared, e.g. 0x0123 prints as 288. PT is
            // printed from bits 0-3.
            disasm = String.format("%-8s r%02d,%d,%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfff0,
                    ExtractField(raw, 0, 4));
        } else
            disasm = String.format("%-8s r%02d,%d(r%02d),%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfff0, ExtractField(raw, 16, 5),
                    ExtractField(raw, 0, 4));
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0)
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DQE_RT_RA_DQ_EPT_x() {
        if (ExtractField(raw, 16, 5) == 0) {
            // Here the trailing operand is EPT, taken from the two bits at 2-3.
            disasm = String.format("%-8s r%02d,%d,%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfff0,
                    ExtractField(raw, 2, 2));
        } else
            disasm = String.format("%-8s r%02d,%d(r%02d),%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfff0, ExtractField(raw, 16, 5),
                    ExtractField(raw, 2, 2));
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0)
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_FRS_RA_DS_x() {
        disasm = String.format("%-8s f%02d,%d(r%02d)", opcode,
                ExtractField(raw, 21, 5), Signed16(raw),
                ExtractField(raw, 16, 5));
        if (dependencies) {
            // Store form: the base RA and the stored FRS are read, and nothing is recorded as
            // written.
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_FRS_RA_DS_x_ra() {
        // Same RA-of-0 rule. Only that form masks the offset down to a multiple of 4.
        if (ExtractField(raw, 16, 5) == 0)
            disasm = String.format("%-8s f%02d,%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfffc);
        else
            disasm = String.format("%-8s f%02d,%d(r%02d)", opcode,
                    ExtractField(raw, 21, 5), Signed16(raw),
                    ExtractField(raw, 16, 5));
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0)
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_FRT_RA_DS_x() {
        disasm = String.format("%-8s f%02d,%d(r%02d)", opcode,
                ExtractField(raw, 21, 5), Signed16(raw),
                ExtractField(raw, 16, 5));
        // Load form: the base RA is read and FRT is recorded as written.
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_FRT_RA_DS_x_ra() {
        if (ExtractField(raw, 16, 5) == 0)
            disasm = String.format("%-8s f%02d,%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfffc);
        else
            disasm = String.format("%-8s f%02d,%d(r%02d)", opcode,
                    ExtractField(raw, 21, 5), Signed16(raw),
                    ExtractField(raw, 16, 5));
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0)
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_RS_RA_DS_x() {
        disasm = String.format("%-8s r%02d,%d(r%02d)", opcode,
                ExtractField(raw, 21, 5), Signed16(raw),
                ExtractField(raw, 16, 5));
        if (dependencies) {
            // RS is read, and RA is recorded both as a source and then as a destination.
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
        }
    }

    private void form_DS_RS_RA_DS_x_ra() {
        if (ExtractField(raw, 16, 5) == 0)
            disasm = String.format("%-8s r%02d,%d", opcode,
                    ExtractField(raw, 21, 5),
                    Signed16(raw) & 0xfffc);
        else
            disasm = String.format("%-8s r%02d,%d(r%02d)", opcode,
                    ExtractField(raw, 21, 5), Signed16(raw),
                    ExtractField(raw, 16, 5));
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0)
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            // RA-of-0 store form: only RS, plus RA when present, is read; nothing is written.
            model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_RT_RA_DS_x() {
        disasm = String.format("%-8s r%02d,%d(r%02d)", opcode,
                ExtractField(raw, 21, 5), Signed16(raw),
                ExtractField(raw, 16, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }
}
