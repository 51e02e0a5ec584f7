/*
 * Turns one 32-bit Power ISA instruction word into disassembly text plus facts about it: the
 * mnemonic, a functional unit and subunit code, flags such as branch, load, store and nop, and a
 * branch target where the word encodes one. decodeInstruction reads the six-bit primary opcode and
 * either handles the word itself or passes an extended-opcode field to one of the ext_ methods.
 * Each case sets opcode and calls a form_ method that pulls register and immediate fields out of
 * raw and writes disasm. When dependencies is true, the form methods also report the registers
 * each instruction reads and writes to the shared static Model, so setModel and a non-null Ppc are
 * needed before such a decode. The getters then expose what the last decode left in the fields.
 */
package events;

/**
*  This is the class that disassembles the instruction
*  storing the relevant information that should be captured
*  by the data monitor.
*/

public class Decoder {
    /**
     * Static, so one Model serves every Decoder in the program and setModel installs it. Every
     * form method calls it whenever dependencies is true, so it has to be set before the first
     * such decode or those calls throw a NullPointerException.
     */
    private static Model model;                                                                    // The Processor
    /**
     * Set to the eight-digit hex image at the start of each decode and then replaced by the
     * mnemonic. Several form methods append suffixes to it ("o", ".", "l", "a", branch conditions)
     * before formatting disasm, so at the end it holds the full mnemonic as printed.
     */
    private String     opcode;                                                                     // opcode for this instruction
    /**
     * Built by the form method of the case that runs, with the mnemonic left-justified in eight
     * columns, e.g. "add      r03,r04,r05". The ext_ methods return it, and decodeInstruction
     * stores that return value back into this same field.
     */
    private String     disasm;                                                                     // String disassembly
    /**
     * Only its getThread() value is read, and the object itself is passed along to every Model
     * call. It can be null only while dependencies is false, which is how main uses it.
     */
    private Ppc        ppc;                                                                        // target architecture object
    /**
     * Set by decodeInstruction. Relative branch targets are computed from it, and getSequential
     * adds 4 to it.
     */
    private long       addr;                                                                       // address of the instruction
    /**
     * Every field is read through ExtractField, which numbers bits from the least significant end.
     * So the ISA register field in big-endian bits 6-10 is ExtractField(raw, 21, 5), and the
     * primary opcode is the top six bits.
     */
    private int        raw;                                                                        // the raw code
    /**
     * Assigned only by the case that decodes a word, to one of the small codes written in the case
     * tables; callers read it through getSub.
     */
    private int        sub;                                                                        // functional subunit used
    /**
     * Assigned only by the cases. Loads and stores mostly use 2, branches and system calls 4,
     * condition-register logic 5, vector and floating cases 7, and most fixed-point cases 1.
     */
    private int        unit;                                                                       // functional unit used
    /**
     * Set by the cases for b, bc, bclr, bcctr, bctar, sc, scv, rfid, rfi and rfscv.
     */
    private boolean    branch;                                                                     // branch flag
    /**
     * Set by the two branch form methods when the BO field asks for a counter test, a
     * condition-register test or both. A branch with neither test leaves it as it was.
     */
    private boolean    conditional;                                                                // conditional flag
    /**
     * When false, no form method calls model or ppc, which is what lets main decode with a null
     * Ppc. When true, each form method reports the registers it reads and writes.
     */
    private boolean    dependencies;                                                               // should we do the dependency (computer architecture)
    /**
     * Set by the store cases, usually together with unit 2, or with unit 7 and sub 7 or 8.
     */
    private boolean    store;                                                                      // store flag
    /**
     * Set by the load cases, usually together with unit 2.
     */
    private boolean    load;                                                                       // load flag
    /**
     * Set for every word with primary opcode 0, because ext_00 sets it on all paths, and for ori
     * r0,r0,0 in form_D_RS_RA_UI.
     */
    private boolean    nop;                                                                        // non operation
    /**
     * Set by most integer vector cases, together with sub 12, and by the D-form immediate
     * arithmetic, logical and compare cases in decodeInstruction.
     */
    private boolean    alu;                                                                        // arithmetic and logic unit
    /**
     * Set by the vector polynomial multiply-sum cases, the cipher cases and vsbox, all with sub 0.
     */
    private boolean    cy;                                                                         // cryptographic unit
    private boolean    dfu;                                                                        // decimal float unit
    private boolean    div;                                                                        // divide unit
    /**
     * Set by the vector multiply, multiply-sum, floating and estimate cases (sub 10 or 11) and by
     * mulli.
     */
    private boolean    dp;                                                                         // Double-precision floating point instruction
    /**
     * Set only by vadduqm, bcdadd and bcdsub, each with sub 1.
     */
    private boolean    dx;                                                                         // decimal fixed point point instruction
    private boolean    ldl;                                                                        // VSX load flag
    /**
     * Set by the vector merge, pack, unpack, splat, permute and whole-register shift cases, all
     * with sub 6.
     */
    private boolean    pm;                                                                         // permute unit
    private boolean    stl;                                                                        // VSX store flag
    /**
     * Set from the displacement by the b and bc forms, and to 0 by the branch-to-register form.
     * Other decodes leave it unchanged.
     */
    private long       target;                                                                     // target address of branch instruction
    /**
     * Becomes N when an or with all three register fields equal to N, where N is 13 to 15, is
     * decoded with dependencies on and no record bit. Read through getSpecial.
     */
    private int        special;                                                                    // contains special value to check in disassembler

    /**
    *  Creates an instance of a decoder object (virtual).
    *
    *  @param p The target PPC architecture implementation.
    *  @param deps True if dependencies among registers need to be calculated.
    */

    public Decoder(Ppc p, boolean deps) {
        // Result fields start cleared here. decodeInstruction itself assigns only addr, raw and
        // opcode, so any other field changes only when the case that runs sets it.
        ppc          = p;
        branch       = false;
        conditional  = false;
        store        = false;
        // Overwritten at the start of every decode.
        opcode       = "???";
        disasm       = "";
        special      = 0;
        sub          = 0;
        unit         = 0;
        target       = 0;
        // Fixed for the life of the object, since there is no setter. It decides whether the form
        // methods touch model and ppc at all.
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
        // The selector is the low twelve bits of the word. Only 0x001 and 0x200 have names.
        switch (xo) {
            case 0x001 : {                                                                         // dummy
                // form_Int_1 gives the padded mnemonic with no operands.
                opcode = "<dummy>";
                form_Int_1();
                break;
            }
            case 0x200 : {                                                                         // attn
                opcode = "<attn>";
                form_Int_1();
                break;
            }
            default : {
                opcode = "unknown";
                // Unknown values print as "unknown  00/xxx". form_Extend prints no console note
                // here, because the primary code it is given is 0.
                form_Extend(0x00, xo);
            }
        }
        // Set after the switch, so every primary-opcode-0 word, named or unknown, is marked as a
        // nop.
        nop = true;
        return disasm;
    }

    /**
     * Decodes primary opcode 4 from the low eleven bits of the word. VX- and VC-form words use all
     * eleven bits as the selector. VA-form words keep only a six-bit extended opcode, with the VRC
     * register above it, which is why the value is masked first. Every case sets unit 7, and most
     * also set a subunit and one of the alu, dp, pm, cy or dx flags.
     */
    private String ext_04(int xo) {
        int op = xo;
        // All VA-form cases below lie between 0x20 and 0x2f, so bit 5 marks them. Example: vperm
        // v2,v3,v4,v5 has low bits 5<<6 | 0x2b = 0x16b; bit 5 is set, the mask leaves 0x2b, and
        // the vperm case matches whatever VRC holds.
        if (ExtractField(op, 5, 1) > 0) {                                                          // field set: VA-form instruction
            op &= 0x03F;                                                                           // keep only the low six bits to decode it
        }
        switch (op) {
            // The integer element-wise families step by 0x40 per element size: vaddubm 0x000,
            // vadduhm 0x040, vadduwm 0x080, vaddudm 0x0c0, and the vmaxu and vrl families follow
            // the same steps. form_VX_VRT_VRA_VRB_x prints VRT,VRA,VRB and reports VRA and VRB as
            // read and VRT as written.
            case 0x000 : {                                                                         // vaddubm
                opcode = "vaddubm";
                form_VX_VRT_VRA_VRB_x();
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
            // Two labels, because bit 10 of a VC-form compare is its record bit: 0x006 is the
            // plain compare and 0x406 the dotted one. form_VC_VRT_VRA_VRB_Rc_x tests that bit,
            // appends "." and reports CR field 6 as written.
            case 0x006 :                                                                           // vcmpequb
            case 0x406 : {
                opcode = "vcmpequb";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // The multiplies here use sub 11 with dp set, while the integer adds and compares
            // above use sub 12 with alu.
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
            // Merges and packs use sub 6 with pm set.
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
            // Reached only through the mask, whatever VRC holds. form_VA_VRT_VRA_VRB_VRC_x prints
            // four vector registers and reports VRA, VRB and VRC as read and VRT as written.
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
            // vsldoi's fourth operand is a four-bit shift in bits 6-9, in the VRC position.
            // form_VA_VRT_VRA_VRB__SHB_x therefore prints it as a number and reports only VRA and
            // VRB as sources.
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
            // Same operation as vaddubm on halfwords; the byte, halfword, word and doubleword
            // labels differ by 0x40.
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
            // Same record-bit pairing as vcmpequb: 0x446 is the dotted variant.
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
            // Floating compares pair the same way, with the dotted label 0x400 above the plain
            // one.
            case 0x0c6 :                                                                           // vcmpeqfp
            case 0x4c6 : {
                opcode = "vcmpeqfp";
                form_VC_VRT_VRA_VRB_Rc_x();
                unit = 7;
                sub  = 12;
                alu  = true;
                break;
            }
            // The doubleword compare uses the plain VX form, so no record bit is examined and no
            // CR field is reported. The dotted spelling has its own case at 0x4c7.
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
            // form_VX_VRT_VRA_VRB_xP adds a fourth operand, P=, taken from bit 9. The same form
            // serves bcdadd and bcdsub below.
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
            // Single-source operations use form_VX_VRT__VRB_x, which prints VRT,VRB and never
            // looks at the VRA bits.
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
            // The splat forms keep only as many UIM bits as there are element indexes: four bits
            // for the 16 bytes here, three for vsplth and two for vspltw.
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
            // These cases give only a mnemonic and unit 7. form_Incomplete leaves disasm as the
            // bare mnemonic and reports nothing, and no subunit or flag is set.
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
            // form_VX_VRT_UIM_VRB_x prints VRT, VRB and then the five-bit UIM taken from the VRA
            // position, so only VRB is reported as a source.
            case 0x30a : {                                                                         // vcfux
                opcode = "vcfux";
                form_VX_VRT_UIM_VRB_x();
                unit = 7;
                sub  = 11;
                dp   = true;
                break;
            }
            // The immediate sits in the VRA position. form_VX_VRT_SIM__x prints those five bits as
            // a number and reports only VRT, as written.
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
            // 0x401 and 0x601 differ only in bit 9, which the xP form prints as P=0 or P=1. Like
            // vadduqm, both use sub 1 with dx set.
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
            // The polynomial multiply-sums and the cipher cases use sub 0 with cy set.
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
            // The dot is already part of the mnemonic string here, and the plain VX form adds
            // nothing, so the text reads "vcmpequd." followed by three vector operands.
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
            // vsbox has a single source: form_VX_VRT_VRA__x prints VRT,VRA and reads only the VRA
            // field.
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
            // Only VRT is printed and reported, as written.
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
            // Only VRB is printed and reported, as read; no register is reported as written.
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
            // form_VX_VRT_VRA_ST_SIX_x prints VRT, VRA, the ST bit (bit 15) and the four-bit SIX
            // mask (bits 11-14) in hex. Only VRA is reported as read.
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
            case 0x7c3 : {                                                                         // vpopcntd
                opcode = "vpopcntd";
                form_VX_VRT__VRB_x();
                unit = 7;
                sub  = 2;
                break;
            }
            case 0x7c7 : {                                                                         // vcmpgtsd.
                opcode = "vcmpgtsd.";
                form_VX_VRT_VRA_VRB_x();
                unit = 7;
                sub  = 12;
                break;
            }
            // Unknown values print as "unknown  04/xxx". xo is passed rather than the masked op,
            // so the printed value still includes the VRC bits of a VA-form word.
            default : {
                opcode = "unknown";
                form_Extend(0x04, xo);
            }
        }
        return disasm;
    }

    // extend11
    private String ext_11(final int code) {
        // ExtractField(raw,1,1) can only be 0 or 1, so one of the two cases always runs: sc words
        // have bit 1 set and scv words have it clear.
        switch (code) {
            case 0x00:
                // Both system-call cases use form_Incomplete, so disasm is the bare mnemonic. Both
                // are marked as branches on unit 4, and neither reports dependencies.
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
		// Primary opcode 19, selected by the ten-bit extended opcode in bits 1-10.
		// Condition-register logic goes to unit 5. The branch-to-register cases let
		// form_XL_BO_BI__BH_x_LK rebuild their mnemonic, which relies on the case having set the
		// full "bc…" name first.
		switch (code) {
			// form_XL_BF__BFA__x_ prints only the mnemonic. With dependencies on, it reports CR
			// field BFA (bits 18-20) as read and BF (bits 23-25) as written.
			case 0x000:      opcode = "mcrf";      form_XL_BF__BFA__x_();                   unit = 5;      break;
			// form_XL_BT_BA_BB_x_ shows each CR bit as field[bit], e.g. bit 6 as cr1[2]. It
			// reports the BA and BB fields as read and the BT field as written.
			case 0x021:      opcode = "crnor";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x081:      opcode = "crandc";    form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x0C1:      opcode = "crxor";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x0E1:      opcode = "crnand";    form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x101:      opcode = "crand";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x121:      opcode = "creqv";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x1A1:      opcode = "crorc";     form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x1C1:      opcode = "cror";      form_XL_BT_BA_BB_x_();                   unit = 5;      break;
			case 0x096:      opcode = "isync";     form_XL_BF__BFA__x_();                   unit = 4;        break;
			// rfid gets a bare mnemonic through form_XL__x_, is marked as a branch on unit 4, and
			// reports no registers.
			case 0x012:      opcode = "rfid";      form_XL__x_();                   branch = true;   unit = 4;        break;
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
			// The string passed must be what follows "bc" in the name. The form cuts that many
			// characters plus one, so "bclr" with "lr" leaves "b", which is then rebuilt as e.g.
			// "blr", "bdnzlr" or "btlrl".
			case 0x010: {    opcode = "bclr";      form_XL_BO_BI__BH_x_LK("lr");        branch = true;  unit = 4;        break; }
			// Example: bctrl (0x4e800421) gives 0x210 here. Its BO asks for neither test, so the
			// rebuilt name is "b" + "ctr" + "l".
			case 0x210: {    opcode = "bcctr";     form_XL_BO_BI__BH_x_LK("ctr");       branch = true;  unit = 4;        break; }
			// With "tar", the form's check for "lr" or "ctr" matches neither, so no
			// special-register source is reported for bctar.
			case 0x230: {    opcode = "bctar";     form_XL_BO_BI__BH_x_LK("tar"); branch = true; unit = 4; break; }
			case 0x1F2:      opcode = "rvwinkle";  form_Incomplete();                             break;
			case 0x192:      opcode = "doze";      form_Incomplete();                             break;
			case 0x1B2:      opcode = "nap";       form_Incomplete();                             break;
			case 0x1D2:      opcode = "sleep";     form_Incomplete();                             break;
			case 0x0D0:      opcode = "apdone";    form_Incomplete();                             break;
            case 0x0C6:      opcode = "dnh";      form_Incomplete();                             break;
            case 0x0F0:      opcode = "sap";       form_Incomplete();                             break;
			// Unknown values print as "unknown  13/xxx", plus a console note when dependencies is
			// on.
			default:         opcode = "unknown";     form_Extend(0x13, code);
		}
		return disasm;
	}

    // extend1e:
	private String ext_1e(int code) {
		// Primary opcode 30, selected by bits 1-4 of the word. MD-form rotates keep a three-bit
		// opcode in bits 2-4 and put the sixth shift bit in bit 1, so each answers to an even
		// value and the odd one after it. The MDS-form rldcl and rldcr use all four bits.
		switch (code) {
			case 0x00:
            // rldicl is 0 when the sixth shift bit is clear and 1 when it is set;
            // form_MD_RS_RA_sh_mb_x_sh_Rc joins the shift back together.
            case 0x01:    opcode = "rldicl";    form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            case 0x02:
            case 0x03:
				opcode = "rldicr";    form_MD_RS_RA_sh_me_x_sh_Rc();           unit = 1;       break;
			case 0x04:
            case 0x05:    opcode = "rldic";     form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            case 0x06:
			case 0x07:
                opcode = "rldimi";    form_MD_RS_RA_sh_mb_x_sh_Rc();           unit = 1;       break;
            // The MDS forms take the shift amount from RB, so their value has no shift bit and
            // each needs only one label.
            case 0x08:    opcode = "rldcl";     form_MDS_RS_RA_RB_mb_x_Rc();             unit = 1;       break;
			case 0x09:    opcode = "rldcr";     form_MDS_RS_RA_RB_me_x_Rc();             unit = 1;       break;
            // The four sel cases print their last operand from bits 7-10. Where the form name has
            // an I, that operand is printed as a plain number and not reported as a register; R
            // operands are reported as read.
            case 0X0c:    opcode = "selii";     form_MDS_IS_RA_IB_XBI__x_Rc(); unit = 1;  break;
            case 0X0d:    opcode = "selir";     form_MDS_IS_RA_RB_XBI__x_Rc(); unit = 1;  break;
            case 0X0e:    opcode = "selri";     form_MDS_RS_RA_IB_XBI__x_Rc(); unit = 1;  break;
            case 0X0f:    opcode = "selrr";     form_MDS_RS_RA_RB_XBI__x_Rc(); unit = 1;  break;
			default:         opcode = "unknown";     form_Extend(0x1e, code);
 		}
 		return disasm;
	}

    // Decodes the extended opcode of primary opcode 31 instructions.
    private String ext_1f(int extOpcode) {
        // Primary opcode 31, selected by the ten-bit value from bits 1-10. XO-form arithmetic
        // keeps a nine-bit opcode with the OE bit above it, so add answers to both 266 and
        // 266+512=778. A-form isel keeps five bits with BC above them, hence its 32 labels. X-form
        // cases use all ten bits.
        switch (extOpcode) {
            case 0:
                opcode = "cmp";
                form_X_BF__L_RA_RB_x_();
                unit = 1;
                break;
            // Traps print TO in hex, report RA and RB as read, and write no register.
            case 4:
                opcode = "tw";
                form_X_TO_RA_RB_x_();
                unit = 1;
                break;
            // lvsl and lvebx use the vector _ra form: RA=0 means no base register, so it is
            // neither printed nor reported.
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
            // form_XO_RT_RA_RB_OE_x_Rc appends "o" for OE and then "." for Rc, so with both set
            // the name is "subfco.". With OE set it also reports the overflow write through
            // setEDst.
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
            // Multiply-high has no OE bit, so form_XO_RT_RA_RB__x_Rc adds only "."; the multiply
            // cases here share sub 2.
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
            // XX1 loads name a VSX register 0-63: the five-bit T field plus bit 0 as the sixth
            // bit. For example, T=2 with bit 0 set gives x34.
            case 12:
                opcode = "lxsiwzx";
                form_XX1_T_RA_RB_xT_ra();
                load = true;
                break;
            // Each label is 15 + 32·BC for BC from 0 to 31, so BC=6 gives 207.
            // form_A_RT_RA_RB_BC_x_ prints BC and reports the CR field that holds that bit, BC>>2,
            // as read.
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
            // form_XFX_RT_0__x_ reports RT as written and reports no CR source.
            case 19:
                opcode = "mfcr";
                form_XFX_RT_0__x_();
                unit = 5;
                break;
            // Load-and-reserve forms print the EH hint bit (bit 0) as their last operand.
            case 20:
                opcode = "lwarx";
                form_X_RT_RA_RB_x_EH_ra();
                load = true;
                unit = 2;
                break;
            // _ra forms treat RA=0 as a literal zero base: ldx r3,0,r4 prints "ldx      r03,r04",
            // and only r4 is reported as read.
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
            // Logical and shift X-forms print RA before RS, the assembler's order. They report RS
            // and RB as read, RA as written, and CR field 0 as written when Rc is set.
            case 24:
                opcode = "slw";
                form_X_RS_RA_RB_x_Rc();
                unit = 1;
                break;
            // One-source logical forms go through form_X_RS_RA__x_Rc, which prints RA,RS and
            // reports RS as read and RA as written.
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
            // Sixteen labels, because only the low six bits (36) identify txer; the four bits
            // above them belong to the XBI operand. form_TX_TO_UI_XBI_x_ prints TO, a ten-bit UI
            // and XBI, and reports nothing.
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
            // Moves from a VSX register print RA first. RA is reported as written, and the VSX
            // source (T plus bit 0 as its high bit) as read.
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
            // Update-indexed loads use form_X_RT_RA_RB_x_, which always prints and reports RA,
            // with no special case for RA=0.
            case 53:
                opcode = "ldux";
                form_X_RT_RA_RB_x_();
                load = true;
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
            // form_X__WC__x_ prints the two-bit WC field in hex and reports nothing.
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
            // neg, subfze, addze, subfme and addme have one source. form_XO_RT_RA_RB__x_ prints
            // RT,RA, reports RA as read, RT as written, and CR field 0 as written on Rc. The OE
            // bit changes only the mnemonic.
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
            // Vector element stores report VRS, RB and, when non-zero, RA as read, and nothing as
            // written; they use unit 7 and sub 8.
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
            // form_X_RS__L__x_ prints RS and the L bit (bit 16) and reports RS as read.
            case 146:
                opcode = "mtmsr";
                form_X_RS__L__x_();
                unit = 1;
                break;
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
            // Store-conditional forms report CR field 0 as written on every decode, without
            // testing a record bit. They also read RS, RB and, when non-zero, RA.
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
            // form_X_RS__SR__x_ prints the segment register number from bits 16-19 as srNN and
            // reports RS as read.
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
            // Example: mflr r0 is 0x7c0802a6, which gives 339 here. The spr halves rebuild to 8,
            // so disasm is "mfspr    r00,LR", and LR is reported as read before r0 is reported as
            // written.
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
            // The divide and modulo cases share sub 3; each divide lists its plain and OE-set
            // values like the add cases.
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
                unit = 2;
                break;
            // Besides the usual RA,RS,RB handling, form_X_RS_RA_RB_x_Rc checks an or with three
            // equal registers in order to set special.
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
            // Example: mtctr r3 is 0x7c6903a6, which gives 467 here with spr 9. disasm is "mtspr
            // CTR,r03", r3 is reported as read, and setTDst records the CTR write.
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
            // form_X_BF__x_ prints the CR field from bits 23-25 and reports it as written.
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
            // form_X_RT_RA_NB_x__ra prints the byte count NB (bits 11-15) as its last operand and
            // reports no registers.
            case 597:
                opcode = "lswi";
                form_X_RT_RA_NB_x__ra();
                load = true;
                unit = 2;
                break;
            // form_X__L__E__x_ prints L (bits 21-22) in decimal and E (bits 16-19) in hex, and
            // reports nothing.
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
            // form_X_A__x_1 prints only the mnemonic. With dependencies on, it reports CR field 0
            // as written when bit 0 is set.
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
            // form_X__L__x_1 prints L and always reports CR field 0 as written.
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
            // Two labels, because the sixth shift bit sits in bit 1 of the word, which is bit 0 of
            // this value: 826 for shifts below 32 and 827 for 32 to 63.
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
            // The no-operand barrier and TLB cases use form_X__x_, which prints the mnemonic and
            // reports nothing.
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
            // form_X__x_1 prints the mnemonic and always reports CR field 0 as written.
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
            // Unknown values print as "unknown  1f/xxx", with 31 shown in hex, plus a console note
            // when dependencies is on.
            default:
                opcode = "unknown";
                form_Extend(31, extOpcode);
                break;
        }
        return disasm;
    }

	private String ext_39(int code) {
		// Primary opcode 57, selected by the two DS-form extended-opcode bits at the bottom of the
		// word.
		switch(code) {
			case	0:
				opcode = "lfdp";
				form_DS_FRT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			// form_DQE_RT_RA_DQ_EPT_x prints RT, the displacement with its low four bits cleared,
			// RA unless it is 0, and bits 2-3 as the last operand.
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

	private String ext_3a(int code) {
		// Primary opcode 58: ld, ldu, lwa and lmd share the DS displacement and differ only in the
		// two low bits.
		switch(code) {
			case	0:
				opcode = "ld";
				form_DS_RT_RA_DS_x_ra();
				load = true;
				unit = 2;
				break;
			// ldu uses form_DS_RT_RA_DS_x, which always prints RA and reports it as read, without
			// the RA=0 case of the _ra form.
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
	 * Primary opcode 59: decimal floating point and single-precision floating point. The ten-bit
	 * value from bits 1-10 is one of three things: an X-form opcode, a Z22 or Z23 opcode with
	 * operand bits above it, or an A-form opcode in its low five bits with FRC above.
	 */
	private String ext_3b(int code) {
		int sel = code;

		// A-form instructions: only the low five bits select the opcode
		if (ExtractField(sel, 4, 1) > 0) {
			// Example: an fmadds word with FRC=4 and A-form opcode 29 gives 4<<5 | 29 = 0x9d; bit
			// 4 is set, and the mask leaves 0x1d. None of the non-A-form labels below has bit 4
			// set, so the mask only affects A-form words.
			sel = sel & 0x1f;
		}

		switch(sel) {
			// form_X_FRT_FRA_FRB_x_Rc prints three f-registers, appends "." on Rc, and then
			// reports CR field 1 as written.
			case	0x02:
				opcode = "dadd";
				form_X_FRT_FRA_FRB_x_Rc();
				unit = 7;
				sub = 1;
				break;
			// Z23 form: the eight-bit opcode has the two-bit RMC field just above it, so RMC
			// variants differ by 0x100 in this value. form_Z23_FRT_FRA_FRB_RMC_Rc prints RMC, from
			// bits 9-10, last.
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
			// A-form arithmetic, reached after the mask. form_A_FRT_FRA_FRB__x_Rc prints
			// FRT,FRA,FRB and reports FRA and FRB as read.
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
			// form_A_FRT__FRB_FRC_x_Rc prints and reports only FRT and FRB; the FRA and FRC bits
			// are ignored.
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
			// Multiplies take FRA and FRC, so form_A_FRT_FRA__FRC_x_Rc skips FRB.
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
			// The fused multiply-add forms report FRA, FRB and FRC as read, then FRT as written.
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
			// Z22 form: a nine-bit opcode with the six-bit shift above it. 0x42 and 0x242 differ
			// in the lowest shift bit, which falls inside this value; form_Z22_FRT_FRA_SH_Rc
			// prints SH from bits 10-15.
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
			// form_Z23_FRT_TE_FRB_RMC_Rc prints TE (bits 16-20) first, as a number, then FRT, FRB
			// and RMC. TE is not reported as a register.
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
			// form_Z23_FRT__R_FRB_RMC_Rc prints the R bit (bit 16) first, and reports only FRB as
			// read and FRT as written.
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
			// form_Z22_BF_FRA_DCM_ prints CR field BF, FRA and the six-bit DCM mask in hex, and
			// reports FRA as read and BF as written.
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
			// One-source conversions use form_X_FRT__FRB_x_Rc: FRB is read, FRT is written, and CR
			// field 1 is written on Rc.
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
			// form_X_FRT_SP__FRB_x_Rc prints the two-bit SP field (bits 19-20) before the
			// registers.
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
			// form_X_FRT_S__FRB_x_Rc prints the S bit (bit 20) before the registers.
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
			// code is printed rather than sel, so an unknown A-form word also shows its FRC bits.
			default:
				opcode = "unknown";
				form_Extend(0x3b, code);
				break;
		}
		return disasm;
	}

    /**
     * Primary opcode 60 (VSX), selected by bits 1-10 of the word. Register-extension bits share
     * this value with the opcode: bit 0 is BX and bit 1 is AX in XX3 words, bit 0 is BX in XX2
     * words, and bits 0-2 are BX, AX and CX in XX4 words. So each instruction is listed once for
     * every combination of those bits.
     */
    private String ext_3c(int instruction){
        int key = instruction;

        // Bits 3-4 of the value hold the XX4 opcode, which is 3 for xxsel. The mask drops the XC
        // register bits above them, leaving 0b11 followed by the CX, AX and BX bits: the eight
        // xxsel labels 0b11000 to 0b11111.
        if(ExtractField(key,3,2) == 3){
            // only the low five bits select the opcode in this case
            key = key & 0x1f;
        }

        switch (key) {
            // Four labels per XX3 instruction, one for each AX/BX combination.
            // form_XX3_T_A_B_x_ABT adds each extension bit as bit 5 of its register number, so the
            // operands range from x00 to x63.
            case 0b00000:
            case 0b00001:
            case 0b00010:
            case 0b00011:
                opcode = "xsaddsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            // The multiply-add forms go through form_XX3_T_A_B_x_ABT_3, which reports XT as read
            // as well as written.
            case 0b00100:
            case 0b00101:
            case 0b00110:
            case 0b00111:
                opcode = "xsmaddasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            // Sixteen labels: the four AX/BX combinations times the four values of the two-bit SHW
            // field. SHW sits at bits 7-8 of this value (the 0x80 and 0x100 steps), and
            // form_XX3_T_A_B_SHW_x_ABT prints it last.
            case 0b01000:
            case 0b01001:
            case 0b01010:
            case 0b01011:
            case 0b10001000:
            case 0b10001001:
            case 0b10001010:
            case 0b10001011:
            case 0b100001000:
            case 0b100001001:
            case 0b100001010:
            case 0b100001011:
            case 0b110001000:
            case 0b110001001:
            case 0b110001010:
            case 0b110001011:
                opcode = "xxsldwi";
                form_XX3_T_A_B_SHW_x_ABT();
                unit = 7; sub = 6;
                break;
            // Two labels per XX2 instruction, one for each BX value; the nine opcode bits fill the
            // rest of the value.
            case 0b10100:
            case 0b10101:
                opcode = "xsrsqrtesp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10110:
            case 0b10111:
                opcode = "xssqrtsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            // Reached after the mask. form_XX4_T_A_B_C_x_CABT reports XC, XA and XB as read and XT
            // as written.
            case 0b11000:
            case 0b11001:
            case 0b11010:
            case 0b11011:
            case 0b11100:
            case 0b11101:
            case 0b11110:
            case 0b11111:
                opcode = "xxsel";
                form_XX4_T_A_B_C_x_CABT();
                unit = 7; sub = 6;
                break;
            case 0b00100000:
            case 0b00100001:
            case 0b00100010:
            case 0b00100011:
                opcode = "xssubsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 5;
                break;
            case 0b00100100:
            case 0b00100101:
            case 0b00100110:
            case 0b00100111:
                opcode = "xsmaddmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 5;
                break;
            // Same sixteen-label layout as xxsldwi, with the two-bit DM field in place of SHW.
            case 0b00101000:
            case 0b00101001:
            case 0b00101010:
            case 0b00101011:
            case 0b10101000:
            case 0b10101001:
            case 0b10101010:
            case 0b10101011:
            case 0b100101000:
            case 0b100101001:
            case 0b100101010:
            case 0b100101011:
            case 0b110101000:
            case 0b110101001:
            case 0b110101010:
            case 0b110101011:
                opcode = "xxpermdi";
                form_XX3_T_A_B_DM_x_ABT();
                unit = 7; sub = 6;
                break;
            case 0b00110100:
            case 0b00110101:
                opcode = "xsresp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b01000000:
            case 0b01000001:
            case 0b01000010:
            case 0b01000011:
                opcode = "xsmulsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b01000100:
            case 0b01000101:
            case 0b01000110:
            case 0b01000111:
                opcode = "xsmsubasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b01001000:
            case 0b01001001:
            case 0b01001010:
            case 0b01001011:
                opcode = "xxmrghw";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 6;
                break;
            case 0b01100000:
            case 0b01100001:
            case 0b01100010:
            case 0b01100011:
                opcode = "xsdivsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b01100100:
            case 0b01100101:
            case 0b01100110:
            case 0b01100111:
                opcode = "xsmsubmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b10000000:
            case 0b10000001:
            case 0b10000010:
            case 0b10000011:
                opcode = "xsadddp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b10000100:
            case 0b10000101:
            case 0b10000110:
            case 0b10000111:
                opcode = "xsmaddadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            // Scalar compares and test forms write a CR field. form_XX3_BF_A_B_x_AB_ prints BF
            // from bits 23-25, reports XA and XB as read and BF as written, and writes no VSX
            // register.
            case 0b10001100:
            case 0b10001101:
            case 0b10001110:
            case 0b10001111:
                opcode = "xscmpudp";
                form_XX3_BF_A_B_x_AB_();
                unit = 7; sub = 12;
                break;
            case 0b10010000:
            case 0b10010001:
                opcode = "xscvdpuxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10010010:
            case 0b10010011:
                opcode = "xsrdpi";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10010100:
            case 0b10010101:
                opcode = "xsrsqrtedp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10010110:
            case 0b10010111:
                opcode = "xssqrtdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10100000:
            case 0b10100001:
            case 0b10100010:
            case 0b10100011:
                opcode = "xssubdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b10100100:
            case 0b10100101:
            case 0b10100110:
            case 0b10100111:
                opcode = "xsmaddmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b10101100:
            case 0b10101101:
            case 0b10101110:
            case 0b10101111:
                opcode = "xscmpodp";
                form_XX3_BF_A_B_x_AB_();
                unit = 7; sub = 12;
                break;
            case 0b10110000:
            case 0b10110001:
                opcode = "xscvdpsxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10110010:
            case 0b10110011:
                opcode = "xsrdpiz";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b10110100:
            case 0b10110101:
                opcode = "xsredp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b11000000:
            case 0b11000001:
            case 0b11000010:
            case 0b11000011:
                opcode = "xsmuldp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b11000100:
            case 0b11000101:
            case 0b11000110:
            case 0b11000111:
                opcode = "xsmsubadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b11001000:
            case 0b11001001:
            case 0b11001010:
            case 0b11001011:
                opcode = "xxmrglw";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 6;
                break;
            case 0b11010010:
            case 0b11010011:
                opcode = "xsrdpip";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            // form_XX2_BF__B_x_B_ reports XB as read and CR field BF as written.
            case 0b11010100:
            case 0b11010101:
                opcode = "xstsqrtdp";
                form_XX2_BF__B_x_B_();
                unit = 7; sub = 12;
                break;
            case 0b11010110:
            case 0b11010111:
                opcode = "xsrdpic";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b11100000:
            case 0b11100001:
            case 0b11100010:
            case 0b11100011:
                opcode = "xsdivdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b11100100:
            case 0b11100101:
            case 0b11100110:
            case 0b11100111:
                opcode = "xsmsubmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b11110010:
            case 0b11110011:
                opcode = "xsrdpim";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b11110100:
            case 0b11110101:
            case 0b11110110:
            case 0b11110111:
                opcode = "xstdivdp";
                form_XX3_BF_A_B_x_AB_();
                unit = 7; sub = 12;
                break;
            case 0b100000000:
            case 0b100000001:
            case 0b100000010:
            case 0b100000011:
                opcode = "xvaddsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 10;
                break;
            case 0b100000100:
            case 0b100000101:
            case 0b100000110:
            case 0b100000111:
                opcode = "xvmaddasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            // Bit 9 of this value is the record bit of vector compares, so each dotted variant is
            // a separate case 0x200 higher (0x30c for this one). form_XX3_T_A_B_Rc_x_ABT reports
            // CR field 6 as written when that bit is set.
            case 0b100001100:
            case 0b100001101:
            case 0b100001110:
            case 0b100001111:
                opcode = "xvcmpeqsp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b100010000:
            case 0b100010001:
                opcode = "xvcvspuxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100010010:
            case 0b100010011:
                opcode = "xvrspi";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100010100:
            case 0b100010101:
                opcode = "xvrsqrtesp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100010110:
            case 0b100010111:
                opcode = "xvsqrtsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100100000:
            case 0b100100001:
            case 0b100100010:
            case 0b100100011:
                opcode = "xvsubsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 10;
                break;
            case 0b100100100:
            case 0b100100101:
            case 0b100100110:
            case 0b100100111:
                opcode = "xvmaddmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            case 0b100101100:
            case 0b100101101:
            case 0b100101110:
            case 0b100101111:
                opcode = "xvcmpgtsp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b100110000:
            case 0b100110001:
                opcode = "xvcvspsxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100110010:
            case 0b100110011:
                opcode = "xvrspiz";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b100110100:
            case 0b100110101:
                opcode = "xvresp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101000000:
            case 0b101000001:
            case 0b101000010:
            case 0b101000011:
                opcode = "xvmulsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 10;
                break;
            case 0b101000100:
            case 0b101000101:
            case 0b101000110:
            case 0b101000111:
                opcode = "xvmsubasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            // The two-bit UIM is in bits 16-17 of the word, outside this value, so only BX doubles
            // the labels.
            case 0b101001000:
            case 0b101001001:
                opcode = "xxspltw";
                form_XX2_T__UIM_B_x_BT();
                unit = 7; sub = 6;
                break;
            case 0b101001100:
            case 0b101001101:
            case 0b101001110:
            case 0b101001111:
                opcode = "xvcmpgesp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b101010000:
            case 0b101010001:
                opcode = "xvcvuxwsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101010010:
            case 0b101010011:
                opcode = "xvrspip";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101010100:
            case 0b101010101:
                opcode = "xvtsqrtsp";
                form_XX2_BF__B_x_B_();
                unit = 7; sub = 12;
                break;
            case 0b101010110:
            case 0b101010111:
                opcode = "xvrspic";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101100000:
            case 0b101100001:
            case 0b101100010:
            case 0b101100011:
                opcode = "xvdivsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 11;
                break;
            case 0b101100100:
            case 0b101100101:
            case 0b101100110:
            case 0b101100111:
                opcode = "xvmsubmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            case 0b101110000:
            case 0b101110001:
                opcode = "xvcvsxwsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101110010:
            case 0b101110011:
                opcode = "xvrspim";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 11;
                break;
            case 0b101110100:
            case 0b101110101:
            case 0b101110110:
            case 0b101110111:
                opcode = "xvtdivsp";
                form_XX3_BF_A_B_x_AB_();
                unit = 7; sub = 12;
                break;
            case 0b110000000:
            case 0b110000001:
            case 0b110000010:
            case 0b110000011:
                opcode = "xvadddp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 9;
                break;
            case 0b110000100:
            case 0b110000101:
            case 0b110000110:
            case 0b110000111:
                opcode = "xvmaddadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b110001100:
            case 0b110001101:
            case 0b110001110:
            case 0b110001111:
                opcode = "xvcmpeqdp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b110010000:
            case 0b110010001:
                opcode = "xvcvdpuxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110010010:
            case 0b110010011:
                opcode = "xvrdpi";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110010100:
            case 0b110010101:
                opcode = "xvrsqrtedp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110010110:
            case 0b110010111:
                opcode = "xvsqrtdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110100000:
            case 0b110100001:
            case 0b110100010:
            case 0b110100011:
                opcode = "xvsubdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 9;
                break;
            case 0b110100100:
            case 0b110100101:
            case 0b110100110:
            case 0b110100111:
                opcode = "xvmaddmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b110101100:
            case 0b110101101:
            case 0b110101110:
            case 0b110101111:
                opcode = "xvcmpgtdp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b110110000:
            case 0b110110001:
                opcode = "xvcvdpsxws";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110110010:
            case 0b110110011:
                opcode = "xvrdpiz";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b110110100:
            case 0b110110101:
                opcode = "xvredp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111000000:
            case 0b111000001:
            case 0b111000010:
            case 0b111000011:
                opcode = "xvmuldp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 9;
                break;
            case 0b111000100:
            case 0b111000101:
            case 0b111000110:
            case 0b111000111:
                opcode = "xvmsubadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b111001100:
            case 0b111001101:
            case 0b111001110:
            case 0b111001111:
                opcode = "xvcmpgedp";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b111010000:
            case 0b111010001:
                opcode = "xvcvuxwdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111010010:
            case 0b111010011:
                opcode = "xvrdpip";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111010100:
            case 0b111010101:
                opcode = "xvtsqrtdp";
                form_XX2_BF__B_x_B_();
                unit = 7; sub = 12;
                break;
            case 0b111010110:
            case 0b111010111:
                opcode = "xvrdpic";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111100000:
            case 0b111100001:
            case 0b111100010:
            case 0b111100011:
                opcode = "xvdivdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 9;
                break;
            case 0b111100100:
            case 0b111100101:
            case 0b111100110:
            case 0b111100111:
                opcode = "xvmsubmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b111110000:
            case 0b111110001:
                opcode = "xvcvsxwdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111110010:
            case 0b111110011:
                opcode = "xvrdpim";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b111110100:
            case 0b111110101:
            case 0b111110110:
            case 0b111110111:
                opcode = "xvtdivdp";
                form_XX3_BF_A_B_x_AB_();
                unit = 7; sub = 12;
                break;
            case 0b1000000100:
            case 0b1000000101:
            case 0b1000000110:
            case 0b1000000111:
                opcode = "xsnmaddasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1000001000:
            case 0b1000001001:
            case 0b1000001010:
            case 0b1000001011:
                opcode = "xxland";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1000010010:
            case 0b1000010011:
                opcode = "xscvdpsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1000100100:
            case 0b1000100101:
            case 0b1000100110:
            case 0b1000100111:
                opcode = "xsnmaddmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1000101000:
            case 0b1000101001:
            case 0b1000101010:
            case 0b1000101011:
                opcode = "xxlandc";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1000110010:
            case 0b1000110011:
                opcode = "xsrsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1001000100:
            case 0b1001000101:
            case 0b1001000110:
            case 0b1001000111:
                opcode = "xsnmsubasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1001001000:
            case 0b1001001001:
            case 0b1001001010:
            case 0b1001001011:
                opcode = "xxlor";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1001010000:
            case 0b1001010001:
                opcode = "xscvuxdsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1001100100:
            case 0b1001100101:
            case 0b1001100110:
            case 0b1001100111:
                opcode = "xsnmsubmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1001101000:
            case 0b1001101001:
            case 0b1001101010:
            case 0b1001101011:
                opcode = "xxlxor";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1001110000:
            case 0b1001110001:
                opcode = "xscvsxdsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1010000000:
            case 0b1010000001:
            case 0b1010000010:
            case 0b1010000011:
                opcode = "xsmaxdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1010000100:
            case 0b1010000101:
            case 0b1010000110:
            case 0b1010000111:
                opcode = "xsnmaddadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1010001000:
            case 0b1010001001:
            case 0b1010001010:
            case 0b1010001011:
                opcode = "xxlnor";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1010010000:
            case 0b1010010001:
                opcode = "xscvdpuxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1010010010:
            case 0b1010010011:
                opcode = "xscvspdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1010100000:
            case 0b1010100001:
            case 0b1010100010:
            case 0b1010100011:
                opcode = "xsmindp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1010100100:
            case 0b1010100101:
            case 0b1010100110:
            case 0b1010100111:
                opcode = "xsnmaddmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1010110000:
            case 0b1010110001:
                opcode = "xscvdpsxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1010110010:
            case 0b1010110011:
                opcode = "xsabsdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1011000000:
            case 0b1011000001:
            case 0b1011000010:
            case 0b1011000011:
                opcode = "xscpsgndp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 4;
                break;
            case 0b1011000100:
            case 0b1011000101:
            case 0b1011000110:
            case 0b1011000111:
                opcode = "xsnmsubadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1011010000:
            case 0b1011010001:
                opcode = "xscvuxddp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1011010010:
            case 0b1011010011:
                opcode = "xsnabsdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1011100100:
            case 0b1011100101:
            case 0b1011100110:
            case 0b1011100111:
                opcode = "xsnmsubmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b1011110000:
            case 0b1011110001:
                opcode = "xscvsxddp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1011110010:
            case 0b1011110011:
                opcode = "xsnegdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 4;
                break;
            case 0b1100000000:
            case 0b1100000001:
            case 0b1100000010:
            case 0b1100000011:
                opcode = "xvmaxsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1100000100:
            case 0b1100000101:
            case 0b1100000110:
            case 0b1100000111:
                opcode = "xvnmaddasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            // The mnemonic already ends in ".", and the form method checks for that before
            // appending, so only one dot appears.
            case 0b1100001100:
            case 0b1100001101:
            case 0b1100001110:
            case 0b1100001111:
                opcode = "xvcmpeqsp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1100010000:
            case 0b1100010001:
                opcode = "xvcvspuxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1100010010:
            case 0b1100010011:
                opcode = "xvcvdpsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1100100000:
            case 0b1100100001:
            case 0b1100100010:
            case 0b1100100011:
                opcode = "xvminsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1100100100:
            case 0b1100100101:
            case 0b1100100110:
            case 0b1100100111:
                opcode = "xvnmaddmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            case 0b1100101100:
            case 0b1100101101:
            case 0b1100101110:
            case 0b1100101111:
                opcode = "xvcmpgtsp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1100110000:
            case 0b1100110001:
                opcode = "xvcvspsxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1100110010:
            case 0b1100110011:
                opcode = "xvabssp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 10;
                break;
            case 0b1101000000:
            case 0b1101000001:
            case 0b1101000010:
            case 0b1101000011:
                opcode = "xvcpsgnsp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 10;
                break;
            case 0b1101000100:
            case 0b1101000101:
            case 0b1101000110:
            case 0b1101000111:
                opcode = "xvnmsubasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            case 0b1101001100:
            case 0b1101001101:
            case 0b1101001110:
            case 0b1101001111:
                opcode = "xvcmpgesp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1101010000:
            case 0b1101010001:
                opcode = "xvcvuxdsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1101010010:
            case 0b1101010011:
                opcode = "xvnabssp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 10;
                break;
            case 0b1101100100:
            case 0b1101100101:
            case 0b1101100110:
            case 0b1101100111:
                opcode = "xvnmsubmsp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 10;
                break;
            case 0b1101110000:
            case 0b1101110001:
                opcode = "xvcvsxdsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1101110010:
            case 0b1101110011:
                opcode = "xvnegsp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 10;
                break;
            case 0b1110000000:
            case 0b1110000001:
            case 0b1110000010:
            case 0b1110000011:
                opcode = "xvmaxdp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1110000100:
            case 0b1110000101:
            case 0b1110000110:
            case 0b1110000111:
                opcode = "xvnmaddadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b1110001100:
            case 0b1110001101:
            case 0b1110001110:
            case 0b1110001111:
                opcode = "xvcmpeqdp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1110010000:
            case 0b1110010001:
                opcode = "xvcvdpuxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1110010010:
            case 0b1110010011:
                opcode = "xvcvspdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1110100000:
            case 0b1110100001:
            case 0b1110100010:
            case 0b1110100011:
                opcode = "xvmindp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1110100100:
            case 0b1110100101:
            case 0b1110100110:
            case 0b1110100111:
                opcode = "xvnmaddmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b1110101100:
            case 0b1110101101:
            case 0b1110101110:
            case 0b1110101111:
                opcode = "xvcmpgtdp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1110110000:
            case 0b1110110001:
                opcode = "xvcvdpsxds";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1110110010:
            case 0b1110110011:
                opcode = "xvabsdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1111000000:
            case 0b1111000001:
            case 0b1111000010:
            case 0b1111000011:
                opcode = "xvcpsgndp";
                form_XX3_T_A_B_x_ABT();
                unit = 7; sub = 9;
                break;
            case 0b1111000100:
            case 0b1111000101:
            case 0b1111000110:
            case 0b1111000111:
                opcode = "xvnmsubadp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b1111001100:
            case 0b1111001101:
            case 0b1111001110:
            case 0b1111001111:
                opcode = "xvcmpgedp.";
                form_XX3_T_A_B_Rc_x_ABT();
                unit = 7; sub = 12;
                break;
            case 0b1111010000:
            case 0b1111010001:
                opcode = "xvcvuxddp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1111010010:
            case 0b1111010011:
                opcode = "xvnabsdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1111100100:
            case 0b1111100101:
            case 0b1111100110:
            case 0b1111100111:
                opcode = "xvnmsubmdp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 9;
                break;
            case 0b1111110000:
            case 0b1111110001:
                opcode = "xvcvsxddp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            case 0b1111110010:
            case 0b1111110011:
                opcode = "xvnegdp";
                form_XX2_T__B_x_BT();
                unit = 7; sub = 9;
                break;
            // The unmasked instruction value is printed, not key.
            default:
                opcode = "unknown";
                form_Extend(60, instruction);
                break;
        }

        return disasm;
    }

	private String ext_3e(int op2) {
		// Primary opcode 62: DS-form stores selected by the two low bits.
		switch(op2) {
			case 0x0:
				opcode = "std";
				form_DS_RS_RA_DS_x_ra();
				store = true;
				unit = 2;
				break;
			// stdu uses form_DS_RS_RA_DS_x, which reports RA and RS as read and then RA as
			// written, for the address update.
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
			// 62 prints as 3e in the "unknown" text.
			default:
				opcode = "unknown";
				form_Extend(62,op2);
		}
		return disasm;
	}

	/**
	 * Primary opcode 63: double-precision floating point and quad decimal floating point, laid out
	 * like ext_3b. The quad Z-forms use register pairs, each reported as the named register and
	 * the one after it.
	 */
	private String ext_3f(int op2_in) {
		int op2 = op2_in;
		// Same A-form test as ext_3b, and no X-form label here has bit 4 set. Example: fadd with
		// FRC=0 and opcode 21 gives 0x15, which the mask leaves unchanged; an fmul with FRC=3
		// gives 3<<5 | 25 = 0x79, masked to 0x19.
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
			// form_Z23_FRTp_FRAp_FRBp_RMC_Rc reports FRA and FRB together with the next register
			// of each, e.g. f2 and f3 for FRA=2, and FRT and FRT+1 as written.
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
			// fsel uses all four registers, through form_A_FRT_FRA_FRB_FRC_x_Rc.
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

			// form_X_BT__x_Rc prints the bit number from bits 21-25 and reports CR field 1 as
			// written only on Rc.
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
			// form_X_BF__BFA__x_ prints both CR field numbers and reports nothing.
			case 0x40:
				opcode = "mcrfs";
				form_X_BF__BFA__x_();
				unit = 7;
				sub = 5;
				break;
			// The pair form of the Z22 shift reports FRA and FRA+1 as read and FRT and FRT+1 as
			// written.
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
			// form_XFL_L_FLM_W_FRB_x_Rc prints the eight-bit FLM in hex (bits 17-24), then FRB, L
			// (bit 25) and W (bit 16).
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



			// The unmasked op2_in is printed, not op2.
			default:
				opcode = "unknown";
				form_Extend(63,op2_in);
		}
		return disasm;
	}

	public String decodeInstruction(long ea, int word) {
		addr = ea;
		raw = word;
		opcode = String.format("%08x",raw);
		int op1 = (raw>>26)&0x3F;
		switch(op1) {
			case 0x00:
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
				form_Primary(op1);

		}
		return disasm;
	}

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
        default -> String.format("Spr%03x", spr);
        };
    }

    private int ExtractField(int w, int p, int n) {
        return (w >> p) & ((1 << n) - 1);
    }

    private int Signed14(int w) {
        int imm = w & 0xfffc;
        if ((imm & 0x8000) > 0)
            imm = -((~imm & 0xffff) + 1);
        return imm;
    }

    private int Signed16(int w) {
        int imm = w & 0xffff;
        if ((imm & 0x8000) > 0)
            imm = -((~imm & 0xffff) + 1);
        return imm;
    }

    private int Signed22(int w) {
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
        if (ExtractField(raw, 0, 1) == 1)
            opcode = opcode + ".";
        disasm = String.format(
                "%-8s f%02d,f%02d,f%02d,f%02d",
                opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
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
        disasm = String.format(
                "%-8s r%02d,r%02d,r%02d,%d", opcode,
                ExtractField(raw, 21, 5), ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5), ExtractField(raw, 6, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getCSrc(ppc.getThread(), ExtractField(raw, 8, 3), ppc);
            model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_B_BO_BI_BD_AA_LK(String ending) {
        opcode = opcode.substring(0, opcode.length() - ending.length()
                - 1);
        if (ExtractField(raw, 23, 1) == 0) {
            conditional = true;
            if (ExtractField(raw, 22, 1) == 0)
                opcode = opcode + "dnz";
            else
                opcode = opcode + "dz";
        }
        if (ExtractField(raw, 25, 1) == 0) {
            conditional = true;
            if (ExtractField(raw, 24, 1) == 0)
                opcode = opcode + "f";
            else
                opcode = opcode + "t";
        }
        opcode = opcode + ending;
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

        if (ExtractField(raw, 25, 1) == 0)
            disasm = String.format("%-8s cr%d[%d],0x%x", opcode,
                    ExtractField(raw, 18, 3),
                    ExtractField(raw, 16, 2), target);
        else
            disasm = String.format("%-8s 0x%x", opcode, target);

        if (dependencies) {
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
        if (ExtractField(raw, 16, 5) == 0) {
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
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_DS_FRS_RA_DS_x_ra() {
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

  private void form_DS_RT_RA_DS_x_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s r%02d,%d",
              opcode, ExtractField(raw, 21, 5), (Signed16(raw) & 0xfffc));
    } else {
      disasm =
          String.format(
              "%-8s r%02d,%d(r%02d)",
              opcode,
              ExtractField(raw, 21, 5),
              Signed16(raw),
              ExtractField(raw, 16, 5));
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_BF__L_RA_SI() {
    disasm =
        String.format(
            "%-8s cr%01d,r%02d,%d",
            opcode, ExtractField(raw, 23, 3), ExtractField(raw, 16, 5), Signed16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
    }
  }

  private void form_D_BF__L_RA_UI() {
    disasm =
        String.format(
            "%-8s cr%02d,r%02d,%d",
            opcode, ExtractField(raw, 23, 3), ExtractField(raw, 16, 5), Unsigned16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
    }
  }

  private void form_D_FRS_RA_D() {
    disasm =
        String.format(
            "%-8s f%02d,%d(r%02d)", opcode,
            ExtractField(raw, 21, 5),
            Signed16(raw),
            ExtractField(raw, 16, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_FRS_RA_D_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s f%02d,%d", opcode, ExtractField(raw, 21, 5), Signed16(raw));
    } else {
      disasm =
          String.format(
              "%-8s f%02d,%d(r%02d)",
              opcode,
              ExtractField(raw, 21, 5),
              Signed16(raw),
              ExtractField(raw, 16, 5));
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_FRT_RA_D() {
	disasm =
	    String.format(
	        "%-8s f%02d,%d(r%02d)",
	        opcode,
	        ExtractField(raw, 21, 5),
	        Signed16(raw),
	        ExtractField(raw, 16, 5));
	if (dependencies) {
	  model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
	  model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
	}
  }

  private void form_D_FRT_RA_D_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s f%02d,%d", opcode, ExtractField(raw, 21, 5), Signed16(raw));
    } else {
      disasm =
          String.format(
              "%-8s f%02d,%d(r%02d)",
              opcode,
              ExtractField(raw, 21, 5),
              Signed16(raw),
              ExtractField(raw, 16, 5));
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.setFDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_RS_RA_D() {
    disasm =
        String.format(
            "%-8s r%02d,%d(r%02d)", opcode,
            ExtractField(raw, 21, 5),
            Signed16(raw),
            ExtractField(raw, 16, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
    }
  }

  private void form_D_RS_RA_D_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s r%02d,%d",
              opcode, ExtractField(raw, 21, 5), Signed16(raw));
    } else {
      disasm =
          String.format(
              "%-8s r%02d,%d(r%02d)",
              opcode,
              ExtractField(raw, 21, 5),
              Signed16(raw),
              ExtractField(raw, 16, 5));
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_RS_RA_UI() {
    boolean nop_found = false;
    // "ori r0,r0,0" is shown as nop
    if ((opcode == "ori")
        && (Unsigned16(raw) == 0)
        && (ExtractField(raw, 16, 5) == 0)
        && (ExtractField(raw, 21, 5) == 0)) {
      nop_found = true;
      disasm = String.format("%-8s ", "nop");
      nop = true;
    }
    if (!nop_found) {
      disasm =
          String.format(
              "%-8s r%02d,r%02d,0x%04x",
              opcode,
              ExtractField(raw, 16, 5),
              ExtractField(raw, 21, 5),
              Unsigned16(raw));
      if (dependencies) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
    }
  }

  private void form_D_RS_RA_UI_() {
    disasm =
        String.format(
            "%-8s r%02d,r%02d,0x%04x",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            Unsigned16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setCDst(ppc.getThread(), 0, ppc);
    }
  }

  private void form_D_RT_RA_D() {
    disasm =
        String.format(
            "%-8s r%02d,%d(r%02d)", opcode,
            ExtractField(raw, 21, 5),
            Signed16(raw),
            ExtractField(raw, 16, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
    }
  }

  private void form_D_RT_RA_D_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s r%02d,%d",
              opcode, ExtractField(raw, 21, 5), Signed16(raw));
    } else {
      disasm =
          String.format(
              "%-8s r%02d,%d(r%02d)",
              opcode,
              ExtractField(raw, 21, 5),
              Signed16(raw),
              ExtractField(raw, 16, 5));
    }
    if (model == null) {
      System.out.format("Model is NULL%n");
    }
    if (ppc == null) {
      System.out.format("Ppc is NULL%n");
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_RT_RA_SI() {
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d",
            opcode,
            ExtractField(raw, 21, 5),
            ExtractField(raw, 16, 5),
            Signed16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_RT_RA_SI_Rc() {
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d",
            opcode,
            ExtractField(raw, 21, 5),
            ExtractField(raw, 16, 5),
            Signed16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setCDst(ppc.getThread(), 0, ppc);
    }
  }

  private void form_D_RT_RA_SI_ra() {
    if (ExtractField(raw, 16, 5) == 0) {
      disasm =
          String.format(
              "%-8s r%02d,%d",
              opcode, ExtractField(raw, 21, 5), Signed16(raw));
    } else {
      disasm =
          String.format(
              "%-8s r%02d,r%02d,%d",
              opcode,
              ExtractField(raw, 21, 5),
              ExtractField(raw, 16, 5),
              Signed16( raw));
    }
    if (dependencies) {
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  private void form_D_TO_RA_SI() {
    disasm =
        String.format(
            "%-8s %d,r%02d,%d",
            opcode,
            ExtractField(raw, 21, 5),
            ExtractField(raw, 16, 5),
            Signed16(raw));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
    }
  }

  private void form_Extend(int xndecode, int xndecodel) {
    disasm =
        String.format(
            "%-8s %02x/%03x", opcode, xndecode, xndecodel);
    if (dependencies && (xndecode != 0) && (xndecodel != 0)) {
      System.out.format(
          "ext: no dependencies for instruction %s (%08x) at address 0x%016x%n",
          disasm, raw, addr);
    }
  }

  private void form_I_LI_AA_LK() {
    switch (ExtractField(raw, 0, 2)) {
      case 0:
        target = Signed22(raw) + addr;
        break;
      case 1:
        opcode += "l";
        target = Signed22(raw) + addr;
        break;
      case 2:
        opcode += "a";
        target = Signed22(raw);
        break;
      case 3:
        opcode += "la";
        target = Signed22(raw);
        break;
    }
    disasm = String.format("%-8s 0x%x", opcode, target);
    if (dependencies) {
      if (ExtractField(raw, 0, 1) > 0) {
        model.setLDst(ppc.getThread(), ppc);
      }
    }
  }

  private void form_Incomplete() {
    disasm = String.format("%-8s ???", opcode);
    disasm = opcode;
    if (dependencies) {
    }
  }

  private void form_Int_1() {
    disasm = String.format("%-8s", opcode);
  }

  private void form_MDS_RS_RA_RB_mb_x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            (ExtractField(raw, 5, 1) << 5) | ExtractField(raw, 6, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MDS_RS_RA_RB_me_x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,r%02d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            (ExtractField(raw, 5, 1) << 5) | ExtractField(raw, 6, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MDS_IS_RA_IB_XBI__x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,%d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 7, 4));
    if (dependencies) {
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MDS_IS_RA_RB_XBI__x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,%d,r%02d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 7, 4));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MDS_RS_RA_IB_XBI__x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 7, 4));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MDS_RS_RA_RB_XBI__x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,r%02d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 7, 4));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MD_RS_RA_sh_mb_x_sh_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            (ExtractField(raw, 1, 1) << 5) | ExtractField(raw, 11, 5),
            (ExtractField(raw, 5, 1) << 5) | ExtractField(raw, 6, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_MD_RS_RA_sh_me_x_sh_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            (ExtractField(raw, 1, 1) << 5) | ExtractField(raw, 11, 5),
            (ExtractField(raw, 5, 1) << 5) | ExtractField(raw, 6, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_M_RS_RA_RB_MB_ME_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,r%02d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 6, 5),
            ExtractField(raw, 1, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

  private void form_M_RS_RA_SH_MB_ME_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    disasm =
        String.format(
            "%-8s r%02d,r%02d,%d,%d,%d",
            opcode,
            ExtractField(raw, 16, 5),
            ExtractField(raw, 21, 5),
            ExtractField(raw, 11, 5),
            ExtractField(raw, 6, 5),
            ExtractField(raw, 1, 5));
    if (dependencies) {
      model.getRSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
      model.setRDst(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      if (ExtractField(raw, 0, 1) == 1) {
        model.setCDst(ppc.getThread(), 0, ppc);
      }
    }
  }

	private void form_Primary(int primary) { 
		disasm = String.format("%-8s %02x", opcode, primary);
		if(dependencies) System.out.format("prim: (%d) no dependencies for instruction %016x %s%n", primary, addr, disasm);
		
	}

	private void form_TX_TO_UI_XBI_x_() { 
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
		disasm = String.format("%-8s %s,r%02d", opcode, SprRegister((ExtractField(raw, 11, 5) << 5) | (ExtractField(raw, 16, 5))), ExtractField(raw, 21, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21,5),ppc);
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

	private void form_XL_BF__BFA__x_() { 
		disasm = String.format("%-8s ", opcode);
		if(dependencies) {
			model.getCSrc(ppc.getThread(),ExtractField(raw,18,3),ppc);
			model.setCDst(ppc.getThread(),ExtractField(raw,23,3),ppc);
		}
	}

	private void form_XL_BO_BI__BH_x_LK(String lr_ctr) { // lr_ctr is the branch register suffix, "lr" or "ctr"
		opcode = opcode.substring(0, opcode.length()-lr_ctr.length()-1);
		if(ExtractField(raw, 23, 1) == 0) {
			conditional = true;
			if(ExtractField(raw, 22, 1) == 0)
				opcode += "dnz";
			else
				opcode += "dz";
		}
		if(ExtractField(raw, 25, 1) == 0) {
			conditional = true;
			if(ExtractField(raw, 24, 1) == 0)
				opcode += "f";
			else
				opcode += "t";
		}
		
		opcode += lr_ctr;
		if(ExtractField(raw, 0, 1) == 1)
			opcode += "l";
		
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
			if(ExtractField(raw, 23, 1) == 0) {
				model.getTSrc(ppc.getThread(), ppc);
				model.setTDst(ppc.getThread(), ppc);
			}
			if(ExtractField(raw, 0, 1)==1) {
				model.setLDst(ppc.getThread(), ppc);
			}
		}
	}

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
		if(ExtractField(raw,10,1)==1) opcode += "o";
		if(ExtractField(raw,0,1)==1) opcode += ".";
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode, ExtractField(raw, 21, 5), ExtractField(raw, 16, 5), ExtractField(raw, 11, 5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,16,5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,21,5),ppc);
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
		disasm = String.format("%-8s r%02d,r%02d,%d", opcode, ExtractField(raw, 16, 5), ExtractField(raw, 21, 5), (ExtractField(raw,1,1)<<5) | ExtractField(raw, 11,5));
		if(dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21,5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16,5),ppc);
			if(ExtractField(raw,0,1)>0) model.setCDst(ppc.getThread(),0,ppc);
		}
	}

	private void form_XX1_S_RA_RB_xS_ra() { 
		// RA == 0 means no base register
		if(ExtractField(raw,16,5)!=0)
			disasm = String.format("%-8s x%02d,r%02d,r%02d", opcode, ExtractField(raw, 21, 5) + (ExtractField(raw,0,1)<<5), ExtractField(raw, 16, 5), ExtractField(raw, 11,5));
		else
			disasm = String.format("%-8s x%02d,r%02d", opcode, ExtractField(raw, 21, 5) + (ExtractField(raw,0,1)<<5), ExtractField(raw, 11,5));
		if(dependencies) {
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

    private void form_XX1_T_RA_RB_xT_ra() {
        if (ExtractField(raw, 16, 5) != 0) {
            disasm = String.format("%-8s x%02d,r%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 16, 5),
                    ExtractField(raw, 11, 5));
        } else {
            disasm = String.format("%-8s x%02d,r%02d", opcode,
                    ExtractField(raw, 21, 5) + (ExtractField(raw, 0, 1) << 5),
                    ExtractField(raw, 11, 5));
        }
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
        disasm = String.format("%-8s cr%d,x%02d", opcode,
                ExtractField(raw, 23, 3),
                ExtractField(raw, 11, 5) + (ExtractField(raw, 1, 1) << 5));
        if (dependencies) {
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
        // itself, so it must happen before the format call, and it is skipped when opcode already
        // ends in one.
        if (ExtractField(raw,  10,  1) == 1 && !opcode.endsWith(".")) {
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
        if (dependencies) {
            System.out.format("X_1: no dependencies for instruction %s%n",
                    disasm);
        }
    }

    private void form_X_A__x_1() {
        disasm  = String.format("%-8s ", opcode);
        if (dependencies) {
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
            model.getFSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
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
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5) + 1, ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5) + 1, ppc);
            model.setCDst(ppc.getThread(), ExtractField(raw, 23, 3), ppc);
        }
    }

    private void form_X_BT__x_Rc() {
        if (ExtractField(raw,  0,  1) == 1) {
            opcode = opcode + ".";
        }
        disasm  = String.format("%-8s %d", opcode,
                ExtractField(raw, 21, 5));
        if (dependencies) {
            if (ExtractField(raw,  0,  1) > 0) {
                model.setCDst(ppc.getThread(), 1, ppc);
            }
        }
    }

    private void form_X_FRS_RA_RB_x_() {
        disasm  = String.format("%-8s f%02d,r%02d,r%02d", opcode,
                ExtractField(raw, 21, 5),
                ExtractField(raw, 16, 5),
                ExtractField(raw, 11, 5));
        if (dependencies) {
            model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
            model.getRSrc(ppc.getThread(), ExtractField(raw, 11, 5), ppc);
            model.getFSrc(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
        }
    }

    private void form_X_FRS_RA_RB_x__ra() {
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

  //implementation of the functions
  private void form_X_FRT__FRB_x_Rc()
  {
    //FRT,FRB
    if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s f%02d,f%02d", opcode,
				ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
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

  private void form_X_MO__x_()
  {
    //MO
		disasm = String.format("%-8s %2x", opcode,
				ExtractField(raw, 21, 5));
		if (dependencies) {
		}
  }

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
			if (ExtractField(raw,16, 5) != 0)
				model.getRSrc(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setCDst(ppc.getThread(),0,ppc);
		}
  }

  private void form_X_RS_RA_RB_x_Rc()
  {
    //RS,RA,RB 
		if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s r%02d,r%02d,r%02d", opcode,ExtractField(raw,16, 5),ExtractField(raw, 21, 5),
				ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			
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

  private void form_X_RS_RA_SH_x_Rc()
  {
    //RS, RA, SH
		if (ExtractField(raw,0, 1) == 1)
			opcode= opcode + ".";
		disasm = String.format("%-8s r%02d,r%02d,%d",opcode, ExtractField(raw,16, 5),
				ExtractField(raw, 21, 5),ExtractField(raw,11, 5));
		if (dependencies) {
			model.getRSrc(ppc.getThread(),ExtractField(raw,21, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw,16, 5),ppc);
			if (ExtractField(raw,0, 1)>0)
				model.setCDst(ppc.getThread(), 0,ppc);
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
			model.getRSrc(ppc.getThread(),ExtractField(raw,11, 5),ppc);
			model.setRDst(ppc.getThread(),ExtractField(raw, 21, 5),ppc);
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
			model.setCDst(ppc.getThread(),0,ppc);
    }
  }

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

  private void form_X__CT__x_()
  {
    //CT
		disasm = String.format("%-8s %2x", opcode,ExtractField(raw, 21, 4));
		if (dependencies) {
    }
  }

    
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

    private void form_Z22_BF_FRA_DCM_() {
        // Z22 BF FRA DCM
        disasm = String.format("%-8s cr%d,f%02d,0x%02x", opcode, ExtractField(raw,23,3),ExtractField(raw,16,5),ExtractField(raw,10,6));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.setCDst(ppc.getThread(), ExtractField(raw,23,3), ppc);
    }
    }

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
        disasm = String.format("%-8s f%02d,f%02d,f%02d,%d", opcode, ExtractField(raw,21,5),ExtractField(raw,16,5),ExtractField(raw,11,5),ExtractField(raw,9,2));
        if(dependencies) {
        model.getFSrc(ppc.getThread(), ExtractField(raw,16,5), ppc);
        model.getFSrc(ppc.getThread(), ExtractField(raw,11,5), ppc);
        model.setFDst(ppc.getThread(), ExtractField(raw,21,5), ppc);
        if(ExtractField(raw,0,1) > 0) model.setCDst(ppc.getThread(), 1, ppc);
    }
    }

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

    public static void setModel(Model m) {
        model = m;
    }

    
    public static void main(String[] args) {
        if (args.length > 0) {
            long addr=0;
            int instr=0;
            if(args[0].length() == 8) {
                // parse the two 16-bit halves separately so a set sign bit does not overflow
                int tmp = Integer.valueOf(args[0].substring(0, 4),16);
                if((tmp & 0x8000) != 0) {
                    instr = ~(~tmp << 16 | 
                        ~Integer.valueOf(args[0].substring(4), 16)  & 0xFFFF);
                } else {
                    instr = tmp << 16 | 
                        Integer.valueOf(args[0].substring(4), 16);
                }
            }
            Decoder octo = new Decoder(null,false);
            String res = octo.decodeInstruction(addr, instr);
            System.out.format("%08x => %s %n",instr,res);
        } else {
            System.out.println("Decoder need either [instr] or [instr addr]");
        }
    }
}
