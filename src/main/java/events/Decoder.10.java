package events;

/**
 * Builds the disassembly text for the instruction word in raw and, when dependencies is set,
 * reports the registers it reads and writes to the model under ppc's thread. Each form_ method
 * handles one operand layout and overwrites disasm.
 */
public class Decoder {

    /**
     * Static, so every Decoder instance reports into the same model.
     */
    private static Model model;
    private String opcode;
    private String disasm;
    private Ppc ppc;
    private int raw;
    /**
     * When false, the form methods only build disasm and never touch model or ppc.
     */
    private boolean dependencies;

    private void form_XX1_T_RA_RB_xT_ra() {
        // An RA of 0 is not a register read, since Power ISA treats it as a literal zero. It is
        // left out of both the text and the recorded sources.
        if (ExtractField(raw, 16, 5) != 0) {
            // The VSX target joins a 5-bit field with a separate extension bit used as bit 5,
            // giving 0 to 63. A field of 3 with the bit set prints as x35.
            disasm = String.format("%-8s x%02d,r%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 16, 5),
                    ExtractField(raw, 11, 5));
        } else {
            disasm = String.format("%-8s x%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 11, 5));
        }
        // Sources are recorded before the destination here and in every other form, so keep
        // setXDst last.
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0) {
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            }
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setXDst(ppc.getThread(),
                    ExtractField(raw, 21, 5)
                            + (ExtractField(raw, 0, 1) << 5),
                    ppc);
        }
    }

    /**
     * Same layout as the form above, but RA is always printed and always read, even when it is 0.
     */
    private void form_XX1_T_RA__xT() {
        disasm = String.format("%-8s x%02d,r%02d", opcode,
                ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                ExtractField(raw, 16, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.setXDst(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
        }
    }

    private void form_XX2_BF__B_x_B_() {
        // BF is a 3-bit field, so only cr0 to cr7 can appear.
        disasm = String.format("%-8s cr%d,x%02d", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
            // The extension bit for XB is bit 1, while XT takes bit 0. Swapping them would name
            // the wrong upper-half register.
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_XX2_T__B_x_BT() {
        disasm = String.format("%-8s x%d,x%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setXDst(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
        }
    }

    private void form_XX2_T__UIM_B_x_BT() {
        disasm = String.format("%-8s x%d,x%02d,%d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ExtractField(raw, 16, 2));
        if (dependencies) {
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setXDst(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
        }
    }

    private void form_XX3_BF_A_B_x_AB_() {
        // XA takes its extension from bit 2 and XB from bit 1. Only the CR field is written.
        disasm = String.format("%-8s cr%d,x%02d,x%02x", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
            model.getXSrc(ppc.getThread(), ExtractField(raw, 16, 5)
                    + (ExtractField(raw, 2, 1) << 5), ppc);
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_XX3_T_A_B_DM_x_ABT() {
        disasm = String.format("%-8s x%02d,x%02d,x%02d,%d", opcode,
                ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                ExtractField(raw, 8, 2));
        if (dependencies) {
            model.getXSrc(ppc.getThread(), ExtractField(raw, 16, 5)
                    + (ExtractField(raw, 2, 1) << 5), ppc);
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setXDst(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
        }
    }

    private void form_XX3_T_A_B_Rc_x_ABT() {
        // In this form the record bit sits at bit 10, not bit 0. The "." is appended to opcode
        // itself, so it must happen before the format call, and it is added again on every call.
        if (ExtractField(raw,  10,  1) == 1) {
            opcode = opcode + ".";
        }
        disasm = String.format("%-8s x%02d,x%02d,x%02d,%d",
                opcode,
                ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                ExtractField(raw, 8, 2));
        if (dependencies) {
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ppc);
            model.getXSrc(ppc.getThread(), ExtractField(raw, 11, 5)
                    + (ExtractField(raw, 1, 1) << 5), ppc);
            model.setXDst(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
            // The record variant marks CR field 6 as written, not field 1 as the floating-point
            // forms below do.
            if (ExtractField(raw, 10, 1) == 1) {
                model.setCDst(ppc.getThread(), 6, ppc);
            }
        }
    }

    private void form_XX3_T_A_B_SHW_x_ABT() {
        disasm = String.format("%-8s x%02d,x%02d,x%02d,%d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ExtractField(raw, 8, 2));
        if (dependencies) {
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ppc);
            model.setXDst(ppc.getThread(),
                    ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5),
                    ppc);
        }
    }

    private void form_XX3_T_A_B_x_ABT() {
        disasm = String.format("%-8s x%02d,x%02d,x%02d",
                    opcode, ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1)
                            << 5),
                            ExtractField(raw, 16, 5)
                            + (ExtractField(raw, 2, 1) << 5),
                            ExtractField(raw, 11, 5)
                            + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ppc);
            model.setXDst(ppc.getThread(),
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ppc);
        }
    }

    // XT is used both in reading and writing
    private void form_XX3_T_A_B_x_ABT_3() {
        disasm = String.format("%-8s x%02d,x%02d,x%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
            // XT is listed as a source here, ahead of the setXDst below. Keep this read before the
            // write.
            model.getXSrc(ppc.getThread(), ExtractField(raw, 21, 5)
                    + (ExtractField(raw, 0, 1) << 5), ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ppc);
            model.setXDst(ppc.getThread(),
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ppc);
        }
    }

    private void form_XX4_T_A_B_C_x_CABT() {
        disasm = String.format("%-8s x%02d,x%02d,x%02d,x%02d", opcode,
                ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ExtractField(raw, 6, 5) + (ExtractField(raw, 3, 1) << 5));
        if (dependencies) {
            // XC, with its extension in bit 3, is recorded first. The order of sources differs
            // from the operand order in the text.
            model.getXSrc(ppc.getThread(), ExtractField(raw, 6, 5)
                    + (ExtractField(raw, 3, 1) << 5), ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 16, 5) + (ExtractField(raw, 2, 1) << 5),
                    ppc);
            model.getXSrc(ppc.getThread(),
                    ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5),
                    ppc);
            model.setXDst(ppc.getThread(),
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ppc);
        }
    }

    private void form_X_1() {
        disasm  = String.format("%-8s r%02d,r%02d", opcode,
                ExtractField(raw, 21, 5),
                ExtractField(raw, 16, 5));
        // This form records no registers. It only prints a notice for each instruction decoded
        // while tracking is on.
        if (dependencies) {
            System.out.format("X_1: no dependencies for instruction %s%n",
                    disasm);
        }
    }

    private void form_X_A__x_1() {
        // No operands appear in the text for this form.
        disasm  = String.format("%-8s ", opcode);
        if (dependencies) {
            // Only the record variant, with bit 0 set, writes anything, and what it writes is CR
            // field 0.
            if (ExtractField(raw,  0,  1) > 0) {
                model.setCDst(ppc.getThread(), 0, ppc);
            }
        }
    }

    private void form_X_BF__1_RA_RB_x_() {
        disasm  = String.format("%-8s cr%d,r%02d,r%02d", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_X_BF__BFA__x_() {
        disasm  = String.format("%-8s cr%d,cr%d", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 18, 3));
        /* TODO think about what to do here */
        if (dependencies) {
        }
    }

    private void form_X_BF__L_RA_RB_x_() {
        disasm  = String.format("%-8s cr%d,%d,r%02d,r%02d", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 21, 1),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        // The L bit does not change which registers are recorded.
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_X_BF__x_() {
        disasm  = String.format("%-8s cr%d", opcode,
                ExtractField(raw, 23, 3));
        if (dependencies) {
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_X_BF__FRA_FRB_x_() {
        disasm  = String.format("%-8s cr%d,r%02d,r%02x", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    // Register pairs: each operand also reads the following register
    private void form_X_BF__FRAp_FRBp_x_() {
        disasm  = String.format("%-8s cr%d,r%02d,r%02x", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            // The second register of each pair is the field plus one. A field of 30 also reads 31,
            // and a field of 31 yields index 32.
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5) + 1, ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5) + 1, ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_X_BT__x_Rc() {
        // Bit 0 is the record flag. The only operand is the 5-bit BT value, printed as a plain
        // number rather than a register name.
        if (ExtractField(raw,  0,  1) == 1) {
            opcode = opcode + ".";
        }
        disasm  = String.format("%-8s %d", opcode,
                ExtractField(raw, 21, 5));
        if (dependencies) {
            if (ExtractField(raw,  0,  1) > 0) {
                // Only the record variant writes anything, and it marks CR field 1.
                model.setCDst(ppc.getThread(), 1, ppc);
            }
        }
    }

    private void form_X_FRS_RA_RB_x_() {
        disasm  = String.format("%-8s f%02d,r%02d,r%02d", opcode,
                ExtractField(raw, 21, 5),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        // FRS is only read, and nothing is written, so this form records sources only.
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRS_RA_RB_x__ra() {
        // An RA of 0 means a literal zero rather than r0, so it is neither printed nor recorded as
        // a read.
        if (ExtractField(raw, 16, 5) != 0) {
            disasm = String.format("%-8s f%02d,r%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5),
                    ExtractField(raw, 16, 5),
                    ExtractField(raw, 11, 5));
        } else {
            disasm = String.format("%-8s f%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5),
                    ExtractField(raw, 11, 5));
        }
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0) {
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            }
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRT_FRA_FRB_x_() {
        disasm  = String.format("%-8s v%02d,v%02d,v%02d", opcode,
                ExtractField(raw, 21, 5),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRT_FRA_FRB_x_Rc() {
        if (ExtractField(raw,  0, 1) == 1) {
            opcode = opcode + ".";
        }
        disasm  = String.format("%-8s f%02d,f%02d,f%02d", opcode,
                ExtractField(raw, 21, 5),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            // With the record bit set, CR field 1 is also marked written, after the floating-point
            // target.
            if (ExtractField(raw,  0, 1) > 0) {
                model.setCDst(ppc.getThread(), 1, ppc);
            }
        }
    }

    private void form_X_FRT_RA_RB_x_() {
        disasm  = String.format("%-8s f%02d,r%02d,r%02d", opcode,
                ExtractField(raw, 21, 5),
                    ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRT_RA_RB_x__ra() {
        // An RA of 0 is treated as zero, not as r0, so it is dropped from the text and from the
        // sources.
        if (ExtractField(raw, 16, 5) != 0) {
            disasm = String.format("%-8s f%02d,r%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5),
                    ExtractField(raw, 16, 5),
                    ExtractField(raw, 11, 5));
        } else {
            disasm = String.format("%-8s f%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5),
                    ExtractField(raw, 11, 5));
        }
        if (dependencies) {
            if (ExtractField(raw, 16, 5) != 0) {
                model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            }
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRT_SP__FRB_x_Rc() {
        if (ExtractField(raw,  0,  1) == 1) {
            opcode = opcode + ".";
        }
        disasm  = String.format("%-8s %d,f%02d,f%02d", opcode,
                ExtractField(raw, 19, 2),
                ExtractField(raw, 21, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            // The record variant marks CR field 1 as written, in addition to FRT.
            if (ExtractField(raw,  0, 1) > 0) {
                model.setCDst(ppc.getThread(), 1, ppc);
            }
        }
    }

    private void form_X_FRT_S__FRB_x_Rc() {
        if (ExtractField(raw,  0,  1) == 1) {
            opcode = opcode + ".";
        }
        disasm  = String.format("%-8s %d,f%02d,f%02d", opcode,
                ExtractField(raw, 20, 1),
                ExtractField(raw, 21, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
            if (ExtractField(raw,  0, 1) > 0) {
                model.setCDst(ppc.getThread(), 1, ppc);
            }
        }
    }

}
