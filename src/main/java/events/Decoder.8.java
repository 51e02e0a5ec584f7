package events;

/**
 * Decodes the 32-bit instruction word in raw at addr into text in disasm. When dependencies is
 * set, it also reports register reads and writes to the shared model for ppc's thread.
 */
public class Decoder {

  /**
   * This is static, so every Decoder shares it. The form methods touch it only when dependencies
   * is set.
   */
  private static Model model = null;

  private String opcode;
  private String disasm;
  private Ppc ppc;
  private long addr;
  private int raw;
  private boolean dependencies;
  private boolean nop;
  private long target;

  /**
   * The low two bits of the DS field are part of the opcode, so they are cleared for display. For
   * example, an immediate of 9 shows as 8.
   */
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
      // In PowerPC, an RA of 0 in this position means the literal zero, not r0. So no source is
      // recorded and the base is left out of the text.
      if (ExtractField(raw, 16, 5) != 0) {
        model.getRSrc(ppc.getThread(), ExtractField(raw, 16, 5), ppc);
      }
      model.setRDst(ppc.getThread(), ExtractField(raw, 21, 5), ppc);
    }
  }

  /**
   * BF picks one of the eight CR fields (3 bits at 23). The compare result goes there, not to CR0.
   */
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

  /**
   * Same as the signed compare, but the immediate is shown unsigned.
   */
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

  /**
   * Same RA-of-zero rule as the DS form. Stores read FRS and set no destination.
   */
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
    // This is an update-form store, so RA is both read and written. Keep the RA read ahead of the
    // RA write so the read is recorded before the register is redefined.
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
    // The pattern ori r0,r0,0 is printed as nop, flags nop, and records no dependencies. Any other
    // operands take the normal path.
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
      // Logical immediates write RA, so RA (field 16) is printed first and RS (field 21) second.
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

  /**
   * This form always writes CR0 as well as RA, even though no Rc bit is tested.
   */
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
    // Load with update: RA is read as the base and then written back, along with RT. Both
    // destinations are recorded after the source.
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

  /**
   * Like form_D_RT_RA_SI, but this form always writes CR0.
   */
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

  /**
   * Trap: TO is printed as a plain number and only RA is read. Nothing is written.
   */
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

  /**
   * Fallback text showing the two extended-opcode values in hex. For example, 31 and 266 show as
   * "1f/10a".
   */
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

  /**
   * The low two bits select the suffix: bit 0 adds "l" and bit 1 adds "a". With "a", the offset is
   * the target itself. Otherwise it is added to addr; for example, addr 0x1000 with offset -16
   * gives 0xff0.
   */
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
    // Only the link bit records a write to the link register. The AA bit changes the target but
    // adds no dependency.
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

  /**
   * The Rc bit (bit 0) both adds "." to the mnemonic and makes CR0 a destination. These two must
   * stay in step.
   */
  private void form_MDS_RS_RA_RB_mb_x_Rc() {
    if (ExtractField(raw, 0, 1) == 1) {
      opcode += ".";
    }
    // The 6-bit mask value is split across the word: bit 5 is the high bit and the 5-bit field at
    // 6 supplies the rest. For example, 1 and 4 give 36.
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

  /**
   * Only RA is recorded. The shift and mask operands here are immediates, not registers.
   */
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

  /**
   * RB supplies the shift and is read. The value at 21 is an immediate, so it is not read.
   */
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

  /**
   * The shift amount is 6 bits: bit 1 is the high bit and the field at 11 is the low five. For
   * example, 1 and 3 give 35. The mask uses the same split as the MDS forms.
   */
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

  /**
   * MB (field 6) and ME (field 1) are printed as plain numbers. A set Rc bit adds "." and writes
   * CR0.
   */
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

  /**
   * Here field 11 is an immediate shift amount, so it is printed as a number and not read as a
   * register.
   */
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

}
