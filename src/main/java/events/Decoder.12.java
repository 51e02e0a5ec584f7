package events;

/**
 * Holds the decoded state of one 32-bit instruction word. Each form_* method turns one instruction
 * layout into disasm. Only when dependencies is set does it also pass that layout's register
 * operands to the shared model.
 */
public class Decoder {

    /**
     * This is static, so every Decoder shares one model. setModel must run before any form method
     * executes with dependencies set, or the first model call throws NullPointerException.
     */
    private static Model model;

    private String opcode;

    private String disasm;

    private Ppc ppc;

    private long addr;
    private int raw;
    private int sub;
    private int unit;
    private boolean branch;
    private boolean conditional;
    /**
     * This gates every model call in the form methods; when it is false they only build disasm.
     */
    private boolean dependencies;
    
    private boolean store;
    private boolean load;
    private boolean nop;
    private boolean alu;
    private boolean cy;
    private boolean dfu;
    private boolean div;
    private boolean dp;
    private boolean dx;
    private boolean ldl;
    private boolean pm;
    private boolean stl;
    private long target;
    
    private int special;
    
    private void form_X__E__x_() {
        // E
        disasm = String.format("%-8s %d", opcode, ExtractField(raw,15,1));
        if(dependencies) {
    }
    }
    private void form_X__IH__x_() {
        // IH
        disasm = String.format("%-8s %x", opcode, ExtractField(raw,21,3));
        if(dependencies) {
    }
    }
    /**
     * An RA field of 0 stands for the value zero rather than register r0. It is therefore left out
     * of both the text and the source reads, while RB is always read.
     */
    private void form_X__L_RA_RB_x__ra() {
        // L RA RB
        if(ExtractField(raw,16,5) != 0)
            disasm = String.format("%-8s r%02d,r%02d,%d", opcode, ExtractField(raw,16,5),ExtractField(raw,11,5),ExtractField(raw,21,4));
        else
            disasm = String.format("%-8s r%02d,%d", opcode, ExtractField(raw,11,5),ExtractField(raw,21,4));
        if(dependencies) {
        if(ExtractField(raw,16,5) != 0) {
            model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        }
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
    }
    }
    private void form_X__L__E__x_() {
        // L E
        disasm = String.format("%-8s %d,%x", opcode, ExtractField(raw,21,2),ExtractField(raw,16,4));
        if(dependencies) {
    }
    }
    private void form_X__L__x_() {
        // L
        disasm = String.format("%-8s %d", opcode, ExtractField(raw,21,1));
        if(dependencies) {
    }
    }
    private void form_X__L__x_1() {
        // L
        disasm = String.format("%-8s %d", opcode, ExtractField(raw,21,1));
        if(dependencies) {
        model.setCDst(ppc.getThread(), 0, ppc);
    }
    }
    private void form_X__RA_RB_x_() {
        // RA RB
        disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16,5),ExtractField(raw,11,5));
        if(dependencies) {
        model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
    }
    }
    /**
     * This follows the same RA=0 rule as above, and CR field 0 is marked as a destination after
     * both sources.
     */
    private void form_X__RA_RB_x_1() {
        // RA RB
        if(ExtractField(raw,16,5) != 0)
            disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16,5),ExtractField(raw,11,5));
        else
            disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,11,5));
        if(dependencies) {
        if(ExtractField(raw,16,5) != 0) {
            model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        }
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.setCDst(ppc.getThread(), 0, ppc);
    }
    }
    private void form_X__RA_RB_x__ra() {
        // RA RB
        if(ExtractField(raw,16,5) != 0)
            disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16,5),ExtractField(raw,11,5));
        else
            disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,11,5));
        if(dependencies) {
        if(ExtractField(raw,16,5) != 0) {
            model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        }
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
    }
    }
    /**
     * RA is a destination here, unlike the other RA forms where it is only read.
     */
    private void form_X__RA__x_() {
        // RA
        disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,16,5));
        if(dependencies) {
        model.setRDst(ppc.getThread(), ExtractField(raw,16,5), ppc);
    }
    }
    private void form_X__RA__x_1() {
        // RA
        disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,16,5));
        if(dependencies) {
        model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.setCDst(ppc.getThread(), 0, ppc);
    }
    }
    private void form_X__RB_x_() {
        // RB
        disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,11,5));
        if(dependencies) {
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
    }
    }
    /**
     * The T field is neither printed nor passed to the model; only RA (when nonzero) and RB are.
     */
    private void form_X__T_RA_RB_x_() {
        // T RA RB
        if(ExtractField(raw,16,5) != 0)
            disasm = String.format("%-8s r%02d,r%02d", opcode, ExtractField(raw,16,5),ExtractField(raw,11,5));
        else
            disasm = String.format("%-8s r%02d", opcode, ExtractField(raw,11,5));
        if(dependencies) {
        if(ExtractField(raw,16,5) != 0) {
            model.getRSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        }
        model.getRSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
    }
    }
    private void form_X__WC__x_() {
        // WC
        disasm = String.format("%-8s %x", opcode, ExtractField(raw,21,2));
        if(dependencies) {
    }
    }
    private void form_X__x_() {
        // no options
        disasm = String.format("%-8s ", opcode);
        if(dependencies) {
    }
    }
    private void form_X__x_1() {
        // no options
        disasm = String.format("%-8s ", opcode);
        if(dependencies) {
        model.setCDst(ppc.getThread(), 0, ppc);
    }
    }
    /**
     * BF picks a CR field 0-7, printed as crN. The 6-bit DCM mask prints as two hex digits, for
     * example 0x3f.
     */
    private void form_Z22_BF_FRA_DCM_() {
        // Z22 BF FRA DCM
        disasm = String.format("%-8s cr%d,f%02d,0x%02x", opcode, ExtractField(raw,23,3),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.setCDst(ppc.getThread(), ExtractField(raw,23,3), ppc);
    }
    }
    /**
     * The FRAp variant reads an even/odd pair: FRA 4 reads f04 and f05, yet the text shows only
     * f04.
     */
    private void form_Z22_BF_FRAp_DCM_() {
        // Z22 BF FRAp DCM
        disasm = String.format("%-8s cr%d,f%02d,0x%02x", opcode, ExtractField(raw,23,3),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5)+1, ppc);
        model.setCDst(ppc.getThread(), ExtractField(raw,23,3), ppc);
    }
    }
    private void form_Z22_BF_FRA_DGM_() {
        // Z22 BF FRA DGM
        disasm = String.format("%-8s cr%d,f%02d,0x%02x", opcode, ExtractField(raw,23,3),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.setCDst(ppc.getThread(), ExtractField(raw,23,3), ppc);
    }
    }
    private void form_Z22_BF_FRAp_DGM_() {
        // Z22 BF FRAp DGM
        disasm = String.format("%-8s cr%d,f%02d,0x%02x", opcode, ExtractField(raw,23,3),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5)+1, ppc);
        model.setCDst(ppc.getThread(), ExtractField(raw,23,3), ppc);
    }
    }
    /**
     * A set Rc bit appends "." to opcode in place, so this must run only once per decode or the
     * suffix repeats. A record form also marks CR field 1, after the FP destination.
     */
    private void form_Z22_FRT_FRA_SH_Rc() {
        // Z22 FRT FRA SH Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    /**
     * Pair forms read and write register n and n+1; FRT 6 writes f06 and f07, while the text names
     * only the first of each pair.
     */
    private void form_Z22_FRTp_FRAp_SH_Rc() {
        // Z22 FRTp FRAp SH Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5)+1, ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5)+1, ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRT_FRA_FRB_RMC_Rc() {
        // Z23 FRT FRA FRB RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        // RMC is the 2-bit field printed as 0-3 after the three registers.
        disasm = String.format("%-8s f%02d,f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    /**
     * Only FRB and FRT are pairs here; FRA is read as a single register.
     */
    private void form_Z23_FRTp_FRA_FRBp_RMC_Rc() {
        // Z23 FRTp FRA FRBp RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s f%02d,f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5)+1, ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5)+1, ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRTp_FRAp_FRBp_RMC_Rc() {
        // Z23 FRTp FRAp FRBp RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s f%02d,f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5)+1, ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5)+1, ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5)+1, ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRT__R_FRB_RMC_Rc() {
        // Z23 FRT R FRB RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        // The one-bit R value is printed ahead of FRT, even though it sits after FRT in the field
        // list.
        disasm = String.format("%-8s %d,f%02d,f%02d,%d", opcode, ExtractField(raw,16,1),ExtractField(raw,21,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRTp__R_FRBp_RMC_Rc() {
        // Z23 FRTp R FRBp RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s %d,f%02d,f%02d,%d", opcode, ExtractField(raw,16,1),ExtractField(raw,21,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5)+1, ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5)+1, ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRT_TE_FRB_RMC_Rc() {
        // Z23 FRT TE FRB RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        // TE is printed first as a decimal number, followed by FRT and FRB.
        disasm = String.format("%-8s %d,f%02d,f%02d,%d", opcode, ExtractField(raw,16,5),ExtractField(raw,21,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    private void form_Z23_FRTp_TE_FRBp_RMC_Rc() {
        // Z23 FRTp TE FRBp RMC Rc
        if (ExtractField(raw,0,1) == 1)
            opcode += ".";
        disasm = String.format("%-8s %d,f%02d,f%02d,%d", opcode, ExtractField(raw,16,5),ExtractField(raw,21,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5)+1, ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5)+1, ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }
    /**
     * Get the value of addr
     *
     * @return the value of addr
     */
    public long getAddr() {
        return addr;
    }

    /**
     * Get the value of disasm
     *
     * @return the value of disasm
     */
    public String getDisasm() {
        return disasm;
    }

    /**
     * Get the value of sequential
     *
     * @return the value of sequential
     */
    public long getSequential() {
        // Instructions are fixed at 4 bytes, so the fall-through address is addr + 4; addr 0x1000
        // gives 0x1004.
        return addr + 4;
    }
    public int getSpecial() {
        return special;
    }

    public int getImage() {
        return raw;
    }
    public Model getModel() {
        return model;
    }

    /**
     * Get the value of opcode
     *
     * @return the value of opcode
     */
    public String getOpcode() {
        return opcode;
    }

    /**
     * Get the value of sub
     *
     * @return the value of sub
     */
    public int getSub() {
        return sub;
    }

    /**
     * Get the value of target
     *
     * @return the value of target
     */
    public long getTarget() {
        return target;
    }

    /**
     * Get the value of unit
     *
     * @return the value of unit
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Get the value of branch
     *
     * @return the value of branch
     */
    public boolean isBranch() {
        return branch;
    }

    /**
     * Get the value of conditional
     *
     * @return the value of conditional
     */
    public boolean isConditional() {
        return conditional;
    }

    /**
     * @return the load
     */
    public boolean isLoad() {
        return load;
    }

    /**
     * @return the store
     */
    public boolean isStore() {
        return store;
    }

    /**
     * @return the alu
     */
    public boolean isAlu() {
        return alu;
    }

    /**
     * @return the cy
     */
    public boolean isCy() {
        return cy;
    }

    /**
     * @return the dfu
     */
    public boolean isDfu() {
        return dfu;
    }

    /**
     * @return the div
     */
    public boolean isDiv() {
        return div;
    }

    /**
     * @return the dp
     */
    public boolean isDp() {
        return dp;
    }

    /**
     * @return the dx
     */
    public boolean isDx() {
        return dx;
    }

    /**
     * @return the ldl
     */
    public boolean isLdl() {
        return ldl;
    }

    /**
     * @return the pm
     */
    public boolean isPm() {
        return pm;
    }

    /**
     * @return the stl
     */
    public boolean isStl() {
        return stl;
    }
    
    /**
     * @return the nop
     */
    public boolean isNop() {
        return nop;
    }
    /**
     * This replaces the model for all instances, including ones already built.
     */
    public static void setModel(Model m) {
        model = m;
    }
    
    public static void main(String[] args) {
        if (args.length > 0) {
            long addr=0;
            int instr=0;
            // Only an 8-digit hex argument is parsed; any other length decodes the word 0. addr
            // stays 0 because no second argument is read.
            if(args[0].length() == 8) {
                // parse the two 16-bit halves separately so a set sign bit does not overflow
                int tmp = Integer.valueOf(args[0].substring(0, 4),16);
                if((tmp & 0x8000) != 0) {
                    // Worked example for "FC000000": tmp is 0xFC00, and ~tmp << 16 is 0x03FF0000.
                    // The low half gives ~0x0000 & 0xFFFF = 0xFFFF, the OR gives 0x03FFFFFF, and
                    // the final ~ yields 0xFC000000. & binds before |, so only the low half is
                    // masked.
                    instr = ~(~tmp << 16 | 
                        ~Integer.valueOf(args[0].substring(4), 16)  & 0xFFFF);
                } else {
                    // With the top bit clear, tmp << 16 stays non-negative, so "7C000000" gives
                    // 0x7C000000 directly.
                    instr = tmp << 16 | 
                        Integer.valueOf(args[0].substring(4), 16);
                }
            }
            // setModel is not called on this path, so model stays null here.
            Decoder octo = new Decoder(null,false);
            String res = octo.decodeInstruction(addr, instr);
            System.out.format("%08x => %s %n",instr,res);
        } else {
            System.out.println("Decoder need either [instr] or [instr addr]");
        }
    }

}
