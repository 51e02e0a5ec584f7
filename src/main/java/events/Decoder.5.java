package events;

// This file shows part of the Decoder class. This part holds ext_3c, which maps
// an extended opcode value to its mnemonic and calls the matching form helper.
// Members used here but declared in other parts of the class:
//   private int ExtractField(int i, int i1, int i2)
//   private void form_Extend(int i, int i1)
//   private void form_XX2_BF__B_x_B_()
//   private void form_XX2_T__B_x_BT()
//   private void form_XX2_T__UIM_B_x_BT()
//   private void form_XX3_BF_A_B_x_AB_()
//   private void form_XX3_T_A_B_DM_x_ABT()
//   private void form_XX3_T_A_B_Rc_x_ABT()
//   private void form_XX3_T_A_B_SHW_x_ABT()
//   private void form_XX3_T_A_B_x_ABT()
//   private void form_XX3_T_A_B_x_ABT_3()
//   private void form_XX4_T_A_B_C_x_CABT()
public class Decoder {
    /**
     * Mnemonic chosen by ext_3c. It is set to "unknown" when no branch matches.
     */
    private String opcode;
    /**
     * Returned by ext_3c, which never writes it itself.
     */
    private String disasm;

    /**
     * Set together with unit in every matched branch of ext_3c. The default branch there leaves
     * both untouched.
     */
    private int sub;
    private int unit;

    /**
     * Maps an extended-opcode key to its mnemonic and stores it in opcode. It then calls the form
     * helper for that operand layout and records unit and sub. Every label is below 1024, so
     * instruction must already be reduced to the extended field. A larger value matches nothing
     * unless the five-bit mask below applies.
     */
    private String ext_3c(int instruction){
        // key is a working copy, so the mask can narrow it while instruction keeps its full value
        // for the default branch.
        int key = instruction;

        // The test reads bits of the unmasked value, since key still equals instruction at this
        // point. Once masked, key lies in 0..31, so only the branches labelled 0b00000 to 0b11111
        // can match, and every label of 32 or more is out of reach. For example, 0b1111000 (120)
        // becomes 0b11000 (24) and decodes as xxsel. A masked key of 12 to 19 matches nothing and
        // goes to default.
        if(ExtractField(key,3,2) == 3){
            // only the low five bits select the opcode in this case
            key = key & 0x1f;
        }

        // Java rejects duplicate case labels, so a value already listed cannot be added to a
        // second branch, and each key maps to at most one mnemonic. The label count follows the
        // form helper. XX2 branches list two adjacent keys, with bit 0 ignored. XX3 branches list
        // four per group, with bits 0 and 1 ignored. The single XX4 branch lists eight.
        switch (key) {
            case 0b00000:
            case 0b00001:
            case 0b00010:
            case 0b00011:
                opcode = "xsaddsp";
                // opcode is assigned just above, before this call, and every branch keeps that
                // order. opcode is a field, so swapping the two lines would leave the previous
                // instruction's mnemonic in place while the helper runs.
                form_XX3_T_A_B_x_ABT();
                // unit is 7 in every branch of this switch, while sub varies by entry. When adding
                // an entry, take sub from an existing entry of the same kind. Both fields are
                // written after the helper returns, so anything a helper stored in them is
                // overwritten here.
                unit = 7; sub = 4;
                break;
            case 0b00100:
            case 0b00101:
            case 0b00110:
            case 0b00111:
                opcode = "xsmaddasp";
                form_XX3_T_A_B_x_ABT_3();
                unit = 7; sub = 4;
                break;
            case 0b01000:
            case 0b01001:
            case 0b01010:
            case 0b01011:
            // These four groups differ only in bits 7 and 8. Keys 8, 136, 264 and 392, each plus 0
            // to 3, all give xxsldwi, so those two bits never change the mnemonic here. Only the
            // first group, 8 to 11, can still match after the five-bit mask.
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
            // Keys 12 to 19 have no branch, so a key in that range goes to default whether or not
            // it was masked.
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
            case 0b11000:
            case 0b11001:
            case 0b11010:
            case 0b11011:
            case 0b11100:
            case 0b11101:
            case 0b11110:
            case 0b11111:
                // Eight keys, 24 to 31, all select xxsel, so bits 0 to 2 are ignored for it.
                // Because all eight are below 32, a masked key from 24 to 31 also lands here.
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
            case 0b00101000:
            case 0b00101001:
            case 0b00101010:
            case 0b00101011:
            // As with xxsldwi, bits 7 and 8 are free here. Keys 40, 168, 296 and 424, each plus 0
            // to 3, all give xxpermdi. None of these can match a masked key, since all exceed 31.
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
            // Bits 7 and 8 split the add family four ways: key 0 is xsaddsp, 128 is xsadddp, 256
            // is xvaddsp and 384 is xvadddp.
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
            // Every compare and test entry in this switch uses sub 12. That covers the xscmp,
            // xstsqrt and xstdiv entries and all xvcmp and xvt entries, dotted or not. The
            // logical, max and min entries use sub 12 as well.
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
            // Labels from here up to 0b111110111 (503) have bit 8 set and bit 9 clear. Each add,
            // subtract, multiply or divide entry in this run sits 256 above its scalar counterpart
            // below 256.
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
            // xxspltw takes just two keys, 328 and 329, and is the only branch that uses the UIM
            // variant of the XX2 helper.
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
            // From here on every label has bit 9 (512) set. Several entries sit exactly 512 above
            // an earlier one, for example xsnmaddasp at 516 against xsmaddasp at 4.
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
            // Each dotted compare sits exactly 512 above its plain form, so bit 9 alone picks the
            // trailing period. For example, 0b100001100 (268) is xvcmpeqsp, and 268 + 512 = 780 is
            // "xvcmpeqsp.". Both call the same Rc form helper.
            case 0b1100001100:
            case 0b1100001101:
            case 0b1100001110:
            case 0b1100001111:
                // The period is part of the mnemonic string and must stay. It is the only thing
                // that separates this entry's opcode from the one chosen at key 268.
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
            // Any key without a label ends here, including every value of 1024 or more, since the
            // largest label is 0b1111110011 (1011). This branch sets no unit or sub, so in this
            // method those fields keep whatever they held before.
            default:
                opcode = "unknown";
                // The original instruction is passed, not key, so the masking above never changes
                // what form_Extend receives. 60 is 0x3c, the same number as in this method's name.
                form_Extend(60, instruction);
                break;
        }

        // This method never assigns disasm. The returned string is whatever the called helper or
        // form_Extend left in the field, or the value from an earlier call if neither wrote it.
        return disasm;
    }

}
