package events;

/**
*  This is the class that disassembles the instruction
*  storing the relevant information that should be captured
*  by the data monitor.
*/

public class Decoder {
    /**
     * Static, so one Model is shared by every Decoder instance rather than held per instance.
     */
    private static Model model;                                                                    // The Processor
    /**
     * After a decode this holds the mnemonic, or "unknown" for an unmatched code. The dotted
     * compares (vcmpequd., vcmpgtud., vcmpgtsd.) and bcdsr. keep their trailing dot in the string.
     */
    private String     opcode;                                                                     // opcode for this instruction
    private String     disasm;                                                                     // String disassembly
    private Ppc        ppc;                                                                        // target architecture object
    /**
     * The constructor does not assign this field or raw, so both start at Java's default of zero.
     */
    private long       addr;                                                                       // address of the instruction
    private int        raw;                                                                        // the raw code
    /**
     * In ext_04 every matched code sets unit to 7. A case that does not assign sub leaves whatever
     * value it already had, which is 0 on a fresh object.
     */
    private int        sub;                                                                        // functional subunit used
    private int        unit;                                                                       // functional unit used
    private boolean    branch;                                                                     // branch flag
    private boolean    conditional;                                                                // conditional flag
    /**
     * This is the only flag taken from the caller; all the others start false.
     */
    private boolean    dependencies;                                                               // should we do the dependency (computer architecture)
    private boolean    store;                                                                      // store flag
    private boolean    load;                                                                       // load flag
    private boolean    nop;                                                                        // non operation
    /**
     * In ext_04 each case sets at most one of alu, cy, dp, dx and pm, and some cases set none of
     * them.
     */
    private boolean    alu;                                                                        // arithmetic and logic unit
    private boolean    cy;                                                                         // cryptographic unit
    private boolean    dfu;                                                                        // decimal float unit
    private boolean    div;                                                                        // divide unit
    private boolean    dp;                                                                         // Double-precision floating point instruction
    private boolean    dx;                                                                         // decimal fixed point point instruction
    private boolean    ldl;                                                                        // VSX load flag
    private boolean    pm;                                                                         // permute unit
    private boolean    stl;                                                                        // VSX store flag
    private long       target;                                                                     // target address of branch instruction
    private int        special;                                                                    // contains special value to check in disassembler

    /**
    *  Creates an instance of a decoder object (virtual).
    *
    *  @param p The target PPC architecture implementation.
    *  @param deps True if dependencies among registers need to be calculated.
    */

    public Decoder(Ppc p, boolean deps) {
        // Every flag starts false, and the decode methods below only ever set flags to true. A
        // flag therefore reads true only if a decode since construction set it.
        ppc          = p;
        branch       = false;
        conditional  = false;
        store        = false;
        // This marker differs from the "unknown" that ext_00 and ext_04 write for unmatched codes.
        // "???" means neither method has assigned an opcode yet.
        opcode       = "???";
        // The ext methods return this field as it stands after their switch, so it is empty until
        // a form routine has run.
        disasm       = "";
        special      = 0;
        sub          = 0;
        unit         = 0;
        // Zero means no branch target has been recorded.
        target       = 0;
        dependencies = deps;
        load         = false;
        nop          = false;
        alu          = false;
        cy           = false;
        dfu          = false;
        div          = false;
        dp           = false;
        dx           = false;
        ldl          = false;
        pm           = false;
        stl          = false;
    }

    /** Instruction Extension Group... **/
    private String ext_00(int xo) {
        switch (xo) {
            case 0x001 : {                                                                         // dummy
                opcode = "<dummy>";
                form_Int_1();
                break;
            }
            case 0x200 : {                                                                         // attn
                opcode = "<attn>";
                form_Int_1();
                break;
            }
            // An unmatched code gets the opcode "unknown" and passes the raw xo to form_Extend. It
            // still reaches the nop assignment after the switch.
            default : {
                opcode = "unknown";
                form_Extend(0x00, xo);
            }
        }
        // This is placed after the switch, so it applies to dummy, attn and unmatched codes alike;
        // a case that returned early would skip it.
        nop = true;
        return disasm;
    }

    /**
     * Decodes extended code xo under primary opcode 0x04 and returns the disassembly text. The
     * codes come in three groups: VX values, VA values that arrive here only after masking, and
     * paired compare codes that share a case. The 0x04 passed to form_Extend in the default branch
     * matches this method's suffix, just as ext_00 passes 0x00.
     */
    private String ext_04(int xo) {
        // Work on a copy so that xo keeps the unmasked value for the default branch.
        int op = xo;
        if (ExtractField(op, 5, 1) > 0) {                                                          // field set: VA-form instruction
            op &= 0x03F;                                                                           // keep only the low six bits to decode it
        }
        // After masking, op is at most 0x03F, so a masked code can only reach the cases from 0x000
        // to 0x03F. That range includes the low VX cases such as 0x000 and 0x00e, not only the VA
        // cases from 0x020 to 0x02f. For example, 0x7E2 & 0x03F = 0x022 selects vmladduhm.
        switch (op) {
            // Case labels must stay unique because Java rejects a duplicate label at compile time.
            // A new code that collides with an existing label, including the second label of a
            // paired case, will not build.
            case 0x000 : {                                                                         // vaddubm
                opcode = "vaddubm";
                form_VX_VRT_VRA_VRB_x();
                // Throughout this switch, sub and the flag mostly go together: 12 with alu, 11 or
                // 10 with dp, 6 with pm, 1 with dx, and 0 with cy.
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x002 : {                                                                         // vmaxub
                opcode = "vmaxub";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x004 : {                                                                         // vrlb
                opcode = "vrlb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Two labels share one case here. The two codes differ only by 0x400 and get the same
            // opcode string and the VC form routine, which is the routine that takes an Rc field.
            // The same pairing, 0x400 apart, recurs for the other VC compares below.
            case 0x006 :                                                                           // vcmpequb
            case 0x406 : {
                opcode = "vcmpequb";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x008 : {                                                                         // vmuloub
                opcode = "vmuloub";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x00a : {                                                                         // vaddfp
                opcode = "vaddfp";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 10;
                dp   = true;
                break;
            }
            case 0x00c : {                                                                         // vmrghb
                opcode = "vmrghb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x00e : {                                                                         // vpkuhum
                opcode = "vpkuhum";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            // The codes from here to 0x02f are the VA-form values that the masking above produces.
            // Apart from vsldoi, each one uses a form routine named for a fourth VRC operand.
            case 0x020 : {                                                                         // vmhaddshs
                opcode = "vmhaddshs";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x021 : {                                                                         // vmraddshs
                opcode = "vmraddshs";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                break;
            }
            case 0x022 : {                                                                         // vmladduhm
                opcode = "vmladduhm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                alu  = true;
                break;
            }
            case 0x024 : {                                                                         // vmsumubm
                opcode = "vmsumubm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x025 : {                                                                         // vmsummbm
                opcode = "vmsummbm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x026 : {                                                                         // vmsumuhm
                opcode = "vmsumuhm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x027 : {                                                                         // vmsumuhs
                opcode = "vmsumuhs";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x028 : {                                                                         // vmsumshm
                opcode = "vmsumshm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x029 : {                                                                         // vmsumshs
                opcode = "vmsumshs";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x02a : {                                                                         // vsel
                opcode = "vsel";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 6;
                alu  = true;
                break;
            }
            case 0x02b : {                                                                         // vperm
                opcode = "vperm";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            // vsldoi sits among the VA codes but calls the SHB form routine instead of the VRC
            // one.
            case 0x02c : {                                                                         // vsldoi
                opcode = "vsldoi";
                form_VA_VRT_VRA_VRB__SHB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x02d : {                                                                         // vpermxor
                opcode = "vpermxor";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x02e : {                                                                         // vmaddfp
                opcode = "vmaddfp";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 10;
                dp   = true;
                break;
            }
            case 0x02f : {                                                                         // vnmsubfp
                opcode = "vnmsubfp";
                form_VA_VRT_VRA_VRB_VRC_x();
                unit = 7;
                sub  = 10;
                dp   = true;
                break;
            }
            case 0x040 : {                                                                         // vadduhm
                opcode = "vadduhm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x042 : {                                                                         // vmaxuh
                opcode = "vmaxuh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x044 : {                                                                         // vrlh
                opcode = "vrlh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Paired with 0x446, which is 0x400 higher; both labels are handled exactly like
            // vcmpequb.
            case 0x046 :                                                                           // vcmpequh
            case 0x446 : {
                opcode = "vcmpequh";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x048 : {                                                                         // vmulouh
                opcode = "vmulouh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x04a : {                                                                         // vsubfp
                opcode = "vsubfp";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 10;
                break;
            }
            case 0x04c : {                                                                         // vmrghh
                opcode = "vmrghh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x04e : {                                                                         // vpkuwum
                opcode = "vpkuwum";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x080 : {                                                                         // vadduwm
                opcode = "vadduwm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x082 : {                                                                         // vmaxuw
                opcode = "vmaxuw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x084 : {                                                                         // vrlw
                opcode = "vrlw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Paired with 0x486, which is 0x400 higher, on the same pattern as the other VC
            // compares.
            case 0x086 :                                                                           // vcmpequw
            case 0x486 : {
                opcode = "vcmpequw";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x08c : {                                                                         // vmrghw
                opcode = "vmrghw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x08e : {                                                                         // vpkuhus
                opcode = "vpkuhus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x0c0 : {                                                                         // vaddudm
                opcode = "vaddudm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x0c2 : {                                                                         // vmaxud
                opcode = "vmaxud";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x0c4 : {                                                                         // vrld
                opcode = "vrld";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Paired with 0x4c6, which is 0x400 higher. The neighbouring 0x0c7 (vcmpequd) is a
            // separate case and is not paired this way.
            case 0x0c6 :                                                                           // vcmpeqfp
            case 0x4c6 : {
                opcode = "vcmpeqfp";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Unlike the paired VC compares, vcmpequd and its dotted form at 0x4c7 are two
            // separate cases with different opcode strings.
            case 0x0c7 : {                                                                         // vcmpequd
                opcode = "vcmpequd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x0ce : {                                                                         // vpkuwus
                opcode = "vpkuwus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            // vadduqm uses the _xP form routine with sub 1 and dx, the same handling as bcdadd and
            // bcdsub.
            case 0x100 : {                                                                         // vadduqm
                opcode = "vadduqm";
                form_VX_VRT_VRA_VRB_xP();
                unit = 7;
                sub  = 1;
                dx   = true;
                break;
            }
            case 0x102 : {                                                                         // vmaxsb
                opcode = "vmaxsb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x104 : {                                                                         // vslb
                opcode = "vslb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x108 : {                                                                         // vmulosb
                opcode = "vmulosb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            // This form routine's name has no VRA, and the same single-source routine is used by
            // the estimate, rounding, unpack, count-leading-zeros and vpopcntd cases.
            case 0x10a : {                                                                         // vrefp
                opcode = "vrefp";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x10c : {                                                                         // vmrglb
                opcode = "vmrglb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x10e : {                                                                         // vpkshus
                opcode = "vpkshus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x142 : {                                                                         // vmaxsh
                opcode = "vmaxsh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x144 : {                                                                         // vslh
                opcode = "vslh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x148 : {                                                                         // vmulosh
                opcode = "vmulosh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x14a : {                                                                         // vrsqrtefp
                opcode = "vrsqrtefp";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x14c : {                                                                         // vmrglh
                opcode = "vmrglh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x14e : {                                                                         // vpkswus
                opcode = "vpkswus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x180 : {                                                                         // vaddcuw
                opcode = "vaddcuw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x182 : {                                                                         // vmaxsw
                opcode = "vmaxsw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x184 : {                                                                         // vslw
                opcode = "vslw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x18a : {                                                                         // vexptefp
                opcode = "vexptefp";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x18c : {                                                                         // vmrglw
                opcode = "vmrglw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x18e : {                                                                         // vpkshss
                opcode = "vpkshss";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x1c2 : {                                                                         // vmaxsd
                opcode = "vmaxsd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x1c4 : {                                                                         // vsl
                opcode = "vsl";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x1c6 :                                                                           // vcmpgefp
            case 0x5c6 : {
                opcode = "vcmpgefp";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x1ca : {                                                                         // vlogefp
                opcode = "vlogefp";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x1ce : {                                                                         // vpkswss
                opcode = "vpkswss";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x200 : {                                                                         // vaddubs
                opcode = "vaddubs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x202 : {                                                                         // vminub
                opcode = "vminub";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x204 : {                                                                         // vsrb
                opcode = "vsrb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x206 : {                                                                         // vcmpgtub
                opcode = "vcmpgtub";
                form_Incomplete();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x208 : {                                                                         // vmuleub
                opcode = "vmuleub";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x20a : {                                                                         // vrfin
                opcode = "vrfin";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            // The three splat cases (vspltb, vsplth, vspltw) each call a differently named UIM
            // form routine, so they cannot be merged into one case.
            case 0x20c : {                                                                         // vspltb
                opcode = "vspltb";
                form_VX_VRT__UIM_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x20e : {                                                                         // vupkhsb
                opcode = "vupkhsb";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x240 : {                                                                         // vadduhs
                opcode = "vadduhs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x242 : {                                                                         // vminuh
                opcode = "vminuh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x244 : {                                                                         // vsrh
                opcode = "vsrh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x246 :                                                                           // vcmpgtuh
            case 0x646 : {
                opcode = "vcmpgtuh";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x248 : {                                                                         // vmuleuh
                opcode = "vmuleuh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x24a : {                                                                         // vrfiz
                opcode = "vrfiz";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x24c : {                                                                         // vsplth
                opcode = "vsplth";
                form_VX_VRT___UIM_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x24e : {                                                                         // vupkhsh
                opcode = "vupkhsh";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x280 : {                                                                         // vadduws
                opcode = "vadduws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x282 : {                                                                         // vminuw
                opcode = "vminuw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x284 : {                                                                         // vsrw
                opcode = "vsrw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x286 :                                                                           // vcmpgtuw
            case 0x686 : {
                opcode = "vcmpgtuw";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x28a : {                                                                         // vrfip
                opcode = "vrfip";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x28c : {                                                                         // vspltw
                opcode = "vspltw";
                form_VX_VRT____UIM_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x28e : {                                                                         // vupklsb
                opcode = "vupklsb";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x2c2 : {                                                                         // vminud
                opcode = "vminud";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x2c4 : {                                                                         // vsr
                opcode = "vsr";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x2c6 :                                                                           // vcmpgtfp
            case 0x6c6 : {
                opcode = "vcmpgtfp";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x2c7 : {                                                                         // vcmpgtud
                opcode = "vcmpgtud";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x2ca : {                                                                         // vrfim
                opcode = "vrfim";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x2ce : {                                                                         // vupklsh
                opcode = "vupklsh";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x2cf : {                                                                         // efscfd
                opcode = "efscfd";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e0 : {                                                                         // efdadd
                opcode = "efdadd";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e1 : {                                                                         // efdsub
                opcode = "efdsub";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e2 : {                                                                         // efdcfuid
                opcode = "efdcfuid";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e3 : {                                                                         // efdcfsid
                opcode = "efdcfsid";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e4 : {                                                                         // efdads
                opcode = "efdads";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e5 : {                                                                         // efdnabs
                opcode = "efdnabs";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e6 : {                                                                         // efdneg
                opcode = "efdneg";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e8 : {                                                                         // efdmul
                opcode = "efdmul";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2e9 : {                                                                         // efddiv
                opcode = "efddiv";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2ea : {                                                                         // efdctuidz
                opcode = "efdctuidz";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2eb : {                                                                         // efdctsidz
                opcode = "efdctsidz";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2ec : {                                                                         // efdcmpgt
                opcode = "efdcmpgt";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2ed : {                                                                         // efdcmplt
                opcode = "efdcmplt";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2ee : {                                                                         // efdcmpeq
                opcode = "efdcmpeq";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2ef : {                                                                         // efdcfs
                opcode = "efdcfs";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f0 : {                                                                         // efdcfui
                opcode = "efdcfui";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f1 : {                                                                         // efdcfsi
                opcode = "efdcfsi";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f2 : {                                                                         // efdcfuf
                opcode = "efdcfuf";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f3 : {                                                                         // efdcfsf
                opcode = "efdcfsf";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f4 : {                                                                         // efdctui
                opcode = "efdctui";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f5 : {                                                                         // efdctsi
                opcode = "efdctsi";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f6 : {                                                                         // efdctuf
                opcode = "efdctuf";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f7 : {                                                                         // efdctsf
                opcode = "efdctsf";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2f8 : {                                                                         // efdctuiz
                opcode = "efdctuiz";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2fa : {                                                                         // efdctsiz
                opcode = "efdctsiz";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2fc : {                                                                         // efdtstgt
                opcode = "efdtstgt";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2fd : {                                                                         // efdstlt
                opcode = "efdstlt";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x2fe : {                                                                         // efdtsteq
                opcode = "efdtsteq";
                form_Incomplete();
                unit = 7;
                break;
            }
            case 0x300 : {                                                                         // vaddsbs
                opcode = "vaddsbs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x302 : {                                                                         // vminsb
                opcode = "vminsb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x304 : {                                                                         // vsrab
                opcode = "vsrab";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x306 :                                                                           // vcmpgtsb
            case 0x706 : {
                opcode = "vcmpgtsb";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x308 : {                                                                         // vmulesb
                opcode = "vmulesb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            // The convert cases (vcfux, vcfsx, vctuxs, vctsxs) use the UIM form routine whose name
            // places UIM ahead of VRB.
            case 0x30a : {                                                                         // vcfux
                opcode = "vcfux";
                form_VX_VRT_UIM_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            // The splat-immediate cases (vspltisb, vspltish, vspltisw) use the SIM form routine,
            // which names no source vector register.
            case 0x30c : {                                                                         // vspltisb
                opcode = "vspltisb";
                form_VX_VRT_SIM__x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x30d : {                                                                         // vpkpx
                opcode = "vpkpx";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x340 : {                                                                         // vaddshs
                opcode = "vaddshs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x342 : {                                                                         // vminsh
                opcode = "vminsh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x344 : {                                                                         // vsrah
                opcode = "vsrah";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x346 :                                                                           // vcmpgtsh
            case 0x746 : {
                opcode = "vcmpgtsh";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x348 : {                                                                         // vmulesh
                opcode = "vmulesh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x34a : {                                                                         // vcfsx
                opcode = "vcfsx";
                form_VX_VRT_UIM_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x34c : {                                                                         // vspltish
                opcode = "vspltish";
                form_VX_VRT_SIM__x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x34e : {                                                                         // vupkhpx
                opcode = "vupkhpx";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x380 : {                                                                         // vaddsws
                opcode = "vaddsws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x382 : {                                                                         // vminsw
                opcode = "vminsw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x384 : {                                                                         // vsraw
                opcode = "vsraw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x386 :                                                                           // vcmpgtsw
            case 0x786 : {
                opcode = "vcmpgtsw";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x38a : {                                                                         // vctuxs
                opcode = "vctuxs";
                form_VX_VRT_UIM_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x38c : {                                                                         // vspltisw
                opcode = "vspltisw";
                form_VX_VRT_SIM__x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x3c2 : {                                                                         // vminsd
                opcode = "vminsd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x3c4 : {                                                                         // vsrad
                opcode = "vsrad";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x3c6 :                                                                           // vcmpbfp
            case 0x7c6 : {
                opcode = "vcmpbfp";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x3c7 : {                                                                         // vcmpgtsd
                opcode = "vcmpgtsd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x3ca : {                                                                         // vctsxs
                opcode = "vctsxs";
                form_VX_VRT_UIM_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x3ce : {                                                                         // vupklpx
                opcode = "vupklpx";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x400 : {                                                                         // vsububm
                opcode = "vsububm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Two labels, 0x200 apart, share this case; both get the opcode "bcdadd" and the _xP
            // form routine.
            case 0x401 :                                                                           // bcdadd
            case 0x601 : {
                opcode = "bcdadd";
                form_VX_VRT_VRA_VRB_xP();
                unit = 7;
                sub  = 1;
                dx   = true;
                break;
            }
            case 0x402 : {                                                                         // vavgub
                opcode = "vavgub";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x404 : {                                                                         // vand
                opcode = "vand";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // The polynomial multiply-sum and cipher cases pair an explicit sub of 0 with cy.
            case 0x408 : {                                                                         // vpmsumb
                opcode = "vpmsumb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x40a : {                                                                         // vmaxfp
                opcode = "vmaxfp";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x40c : {                                                                         // vslo
                opcode = "vslo";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x440 : {                                                                         // vsubuhm
                opcode = "vsubuhm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // Two labels, 0x200 apart, share this case; both get the opcode "bcdsub" and the _xP
            // form routine.
            case 0x441 :                                                                           // bcdsub
            case 0x641 : {
                opcode = "bcdsub";
                form_VX_VRT_VRA_VRB_xP();
                unit = 7;
                sub  = 1;
                dx   = true;
                break;
            }
            case 0x442 : {                                                                         // vavguh
                opcode = "vavguh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x444 : {                                                                         // vandc
                opcode = "vandc";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x448 : {                                                                         // vpmsumh
                opcode = "vpmsumh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x44a : {                                                                         // vminfp
                opcode = "vminfp";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x44c : {                                                                         // vsro
                opcode = "vsro";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x44e : {                                                                         // vpkudum
                opcode = "vpkudum";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x480 : {                                                                         // vsubuwm
                opcode = "vsubuwm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x482 : {                                                                         // vavguw
                opcode = "vavguw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x484 : {                                                                         // vor
                opcode = "vor";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x488 : {                                                                         // vpmsumw
                opcode = "vpmsumw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x4c0 : {                                                                         // vsubudm
                opcode = "vsubudm";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x4c4 : {                                                                         // vxor
                opcode = "vxor";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // The dotted mnemonic has its own case and string here. The VC compares above instead
            // share a single case between their two codes.
            case 0x4c7 : {                                                                         // vcmpequd.
                opcode = "vcmpequd.";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x4c8 : {                                                                         // vpmsumd
                opcode = "vpmsumd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x4ce : {                                                                         // vpkudus
                opcode = "vpkudus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x502 : {                                                                         // vavgsb
                opcode = "vavgsb";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x504 : {                                                                         // vnor
                opcode = "vnor";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x508 : {                                                                         // vcipher
                opcode = "vcipher";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x509 : {                                                                         // vcipherlast
                opcode = "vcipherlast";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x50c : {                                                                         // vgbbd
                opcode = "vgbbd";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x542 : {                                                                         // vavgsh
                opcode = "vavgsh";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x548 : {                                                                         // vncipher
                opcode = "vncipher";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                break;
            }
            case 0x549 : {                                                                         // vncipherlast
                opcode = "vncipherlast";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x54e : {                                                                         // vpksdus
                opcode = "vpksdus";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x580 : {                                                                         // vsubcuw
                opcode = "vsubcuw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x582 : {                                                                         // vavgsw
                opcode = "vavgsw";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x5c1 : {                                                                         // bcdsr.
                opcode = "bcdsr.";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 1;
                break;
            }
            case 0x5c4 : {                                                                         // vsld
                opcode = "vsld";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // vsbox uses a form routine that names only VRT and VRA.
            case 0x5c8 : {                                                                         // vsbox
                opcode = "vsbox";
                form_VX_VRT_VRA__x();
                unit = 7;
                sub  = 0;
                cy   = true;
                break;
            }
            case 0x5ce : {                                                                         // vpksdss
                opcode = "vpksdss";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                pm   = true;
                break;
            }
            case 0x600 : {                                                                         // vsububs
                opcode = "vsububs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // mfvscr uses a form routine that names only VRT. mtvscr below uses one that names
            // only VRB.
            case 0x604 : {                                                                         // mfvscr
                opcode = "mfvscr";
                form_VX_VRT__x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x608 : {                                                                         // vsum4ubs
                opcode = "vsum4ubs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            case 0x640 : {                                                                         // vsubuhs
                opcode = "vsubuhs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            case 0x644 : {                                                                         // mtvscr
                opcode = "mtvscr";
                form_VX__VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x648 : {                                                                         // vsum4shs
                opcode = "vsum4shs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                break;
            }
            case 0x64e : {                                                                         // vupksw
                opcode = "vupksw";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                break;
            }
            case 0x680 : {                                                                         // vsubuws
                opcode = "vsubuws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            // vshasigmaw and vshasigmad use the ST_SIX form routine instead of a VRB operand.
            case 0x682 : {                                                                         // vshasigmaw
                opcode = "vshasigmaw";
                form_VX_VRT_VRA_ST_SIX_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x688 : {                                                                         // vsum2sws
                opcode = "vsum2sws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                break;
            }
            case 0x68c : {                                                                         // vmrgow
                opcode = "vmrgow";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                break;
            }
            case 0x6c2 : {                                                                         // vshasigmad
                opcode = "vshasigmad";
                form_VX_VRT_VRA_ST_SIX_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x6c4 : {                                                                         // vsrd
                opcode = "vsrd";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            // This is a separate dotted case with its own opcode string, like vcmpequd. at 0x4c7.
            case 0x6c7 : {                                                                         // vcmpgtud.
                opcode = "vcmpgtud.";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x6ce : {                                                                         // vupklsw
                opcode = "vupklsw";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 6;
                break;
            }
            case 0x700 : {                                                                         // vsubsbs
                opcode = "vsubsbs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x702 : {                                                                         // vclzb
                opcode = "vclzb";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x708 : {                                                                         // vsum4sbs
                opcode = "vsum4sbs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                break;
            }
            case 0x740 : {                                                                         // vsubshs
                opcode = "vsubshs";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x742 : {                                                                         // vclzh
                opcode = "vclzh";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x780 : {                                                                         // vsubsws
                opcode = "vsubsws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x782 : {                                                                         // vclzw
                opcode = "vclzw";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            case 0x788 : {                                                                         // vsumsws
                opcode = "vsumsws";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 11;
                break;
            }
            case 0x78c : {                                                                         // vmrgew
                opcode = "vmrgew";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 6;
                break;
            }
            // This is the only case in the switch that sets sub to 2.
            case 0x7c3 : {                                                                         // vpopcntd
                opcode = "vpopcntd";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 2;
                break;
            }
            // This is a separate dotted case with its own opcode string, like vcmpequd. at 0x4c7.
            case 0x7c7 : {                                                                         // vcmpgtsd.
                opcode = "vcmpgtsd.";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            // An unmatched code passes the original xo to form_Extend, not the masked op. A masked
            // VA-form code that matches no case therefore appears with its full value.
            default : {
                opcode = "unknown";
                form_Extend(0x04, xo);
            }
        }
        // Returns the disasm field. Nothing in this method clears a flag, unit or sub, so a case
        // that leaves one untouched keeps the value it had before the call.
        return disasm;
    }
}
