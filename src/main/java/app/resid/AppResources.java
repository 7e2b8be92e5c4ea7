/*
 * Integer resource identifiers grouped by kind into nested classes, plus StyleableResources, which
 * pairs attribute-id arrays with index constants naming positions in those arrays. Values follow
 * the Android resource-id layout: 0x7F in the top byte, a type byte shared by every constant of
 * one nested class (0x03 in AttrResources, 0x08 in IdResources), then a 16-bit entry number. A
 * name such as ATTR_7F03002C spells its own value in hex: 0x7F03002C = 2130903084. Nothing here is
 * computed, so a value edited in one place must be edited wherever it is repeated, above all
 * inside the styleable arrays.
 */
package app.resid;

public final class AppResources {
  /**
   * Attribute ids. Several reappear as elements of the StyleableResources arrays; for example,
   * ATTR_7F030237 through ATTR_7F03023C are positions 0–5 of ATTRS_7F03023D. Editing one here
   * without the matching array puts the two out of step.
   */
  public static final class AttrResources {
    public static final int ATTR_7F03002C = 2130903084;
    /**
     * Has no initializer and is set in the static block, so unlike its neighbours it is not a
     * compile-time constant. Other classes read 2130903326 from this class at run time instead of
     * inlining it, and it cannot serve as a switch case label or an annotation value.
     */
    public static final int ATTR_7F03011E;
    public static final int ATTR_7F030235 = 2130903605;
    public static final int ATTR_7F030237 = 2130903607;
    public static final int ATTR_7F030238 = 2130903608;
    public static final int ATTR_7F030239 = 2130903609;
    public static final int ATTR_7F03023A = 2130903610;
    public static final int ATTR_7F03023B = 2130903611;
    public static final int ATTR_7F03023C = 2130903612;
    public static final int ATTR_7F03023E = 2130903614;
    public static final int ATTR_7F03023F = 2130903615;
    public static final int ATTR_7F030240 = 2130903616;
    public static final int ATTR_7F03029D = 2130903709;
    public static final int ATTR_7F0302A7 = 2130903719;
    public static final int ATTR_7F0302A8 = 2130903720;
    public static final int ATTR_7F0302A9 = 2130903721;
    public static final int ATTR_7F0302DA = 2130903770;
    public static final int ATTR_7F0302E5 = 2130903781;
    public static final int ATTR_7F0302E6 = 2130903782;
    public static final int ATTR_7F030431 = 2130904113;
    public static final int ATTR_7F0304EF = 2130904303;

    static {
      // Runs when AttrResources is first initialized, for example on the first read of
      // ATTR_7F03011E; reads of the inlined constants do not trigger it.
      ATTR_7F03011E = 2130903326;
    }
  }

  /**
   * Color ids; for example, COLOR_7F0502BB = 0x7F050000 + 0x2BB = 2131034811.
   */
  public static final class ColorResources {
    public static final int COLOR_7F0502BB = 2131034811;
    public static final int COLOR_7F0502BC = 2131034812;
    public static final int COLOR_7F05031A = 2131034906;
    public static final int COLOR_7F050324 = 2131034916;
  }

  /**
   * Dimension ids in two runs of consecutive entries, 0x65–0x6B and 0x250–0x25E.
   */
  public static final class DimenResources {
    public static final int DIMEN_7F060065 = 2131099749;
    public static final int DIMEN_7F060066 = 2131099750;
    public static final int DIMEN_7F060067 = 2131099751;
    public static final int DIMEN_7F060068 = 2131099752;
    public static final int DIMEN_7F060069 = 2131099753;
    public static final int DIMEN_7F06006A = 2131099754;
    public static final int DIMEN_7F06006B = 2131099755;
    public static final int DIMEN_7F060250 = 2131100240;
    public static final int DIMEN_7F060251 = 2131100241;
    public static final int DIMEN_7F060252 = 2131100242;
    public static final int DIMEN_7F060253 = 2131100243;
    public static final int DIMEN_7F060254 = 2131100244;
    public static final int DIMEN_7F060255 = 2131100245;
    public static final int DIMEN_7F060256 = 2131100246;
    public static final int DIMEN_7F060257 = 2131100247;
    public static final int DIMEN_7F060258 = 2131100248;
    public static final int DIMEN_7F060259 = 2131100249;
    public static final int DIMEN_7F06025A = 2131100250;
    public static final int DIMEN_7F06025B = 2131100251;
    public static final int DIMEN_7F06025C = 2131100252;
    public static final int DIMEN_7F06025D = 2131100253;
    public static final int DIMEN_7F06025E = 2131100254;
  }

  /**
   * Drawable ids: twelve consecutive entries, 0x1A4 through 0x1AF.
   */
  public static final class DrawableResources {
    public static final int DRAWABLE_7F0701A4 = 2131165604;
    public static final int DRAWABLE_7F0701A5 = 2131165605;
    public static final int DRAWABLE_7F0701A6 = 2131165606;
    public static final int DRAWABLE_7F0701A7 = 2131165607;
    public static final int DRAWABLE_7F0701A8 = 2131165608;
    public static final int DRAWABLE_7F0701A9 = 2131165609;
    public static final int DRAWABLE_7F0701AA = 2131165610;
    public static final int DRAWABLE_7F0701AB = 2131165611;
    public static final int DRAWABLE_7F0701AC = 2131165612;
    public static final int DRAWABLE_7F0701AD = 2131165613;
    public static final int DRAWABLE_7F0701AE = 2131165614;
    public static final int DRAWABLE_7F0701AF = 2131165615;
  }

  /**
   * View ids. Declaration order is not numeric (ID_7F080012 comes after ID_7F08020F). This has no
   * effect, because each field is used by name and carries its own literal.
   */
  public static final class IdResources {
    public static final int ID_7F08002C = 2131230764;
    public static final int ID_7F08002D = 2131230765;
    public static final int ID_7F08002E = 2131230766;
    public static final int ID_7F08002F = 2131230767;
    public static final int ID_7F080030 = 2131230768;
    public static final int ID_7F080031 = 2131230769;
    public static final int ID_7F080032 = 2131230770;
    public static final int ID_7F08003E = 2131230782;
    public static final int ID_7F080040 = 2131230784;
    public static final int ID_7F080041 = 2131230785;
    public static final int ID_7F080047 = 2131230791;
    public static final int ID_7F080049 = 2131230793;
    public static final int ID_7F08006A = 2131230826;
    public static final int ID_7F08008E = 2131230862;
    public static final int ID_7F080090 = 2131230864;
    public static final int ID_7F0800CE = 2131230926;
    public static final int ID_7F08012F = 2131231023;
    public static final int ID_7F080159 = 2131231065;
    public static final int ID_7F080181 = 2131231105;
    public static final int ID_7F0801AC = 2131231148;
    public static final int ID_7F0801AD = 2131231149;
    public static final int ID_7F0801CC = 2131231180;
    public static final int ID_7F0801CF = 2131231183;
    public static final int ID_7F08020A = 2131231242;
    public static final int ID_7F08020E = 2131231246;
    public static final int ID_7F08020F = 2131231247;
    public static final int ID_7F080012 = 2131230738;
    public static final int ID_7F080282 = 2131231362;
    public static final int ID_7F080013 = 2131230739;
    public static final int ID_7F080283 = 2131231363;
    public static final int ID_7F080014 = 2131230740;
    public static final int ID_7F080285 = 2131231365;
    public static final int ID_7F080015 = 2131230741;
    public static final int ID_7F080286 = 2131231366;
    public static final int ID_7F080016 = 2131230742;
    public static final int ID_7F080287 = 2131231367;
    public static final int ID_7F080017 = 2131230743;
    public static final int ID_7F0802D3 = 2131231443;
    public static final int ID_7F080018 = 2131230744;
    public static final int ID_7F0802D5 = 2131231445;
    public static final int ID_7F080019 = 2131230745;
    public static final int ID_7F0802D6 = 2131231446;
    public static final int ID_7F08001A = 2131230746;
    public static final int ID_7F080324 = 2131231524;
    public static final int ID_7F08001B = 2131230747;
    public static final int ID_7F080339 = 2131231545;
    public static final int ID_7F08001C = 2131230748;
    public static final int ID_7F08033A = 2131231546;
    public static final int ID_7F08001D = 2131230749;
    public static final int ID_7F08033B = 2131231547;
    public static final int ID_7F08001E = 2131230750;
    public static final int ID_7F08033C = 2131231548;
    public static final int ID_7F08001F = 2131230751;
    public static final int ID_7F080340 = 2131231552;
    public static final int ID_7F080020 = 2131230752;
    public static final int ID_7F080342 = 2131231554;
    public static final int ID_7F080021 = 2131230753;
    public static final int ID_7F080343 = 2131231555;
    public static final int ID_7F080022 = 2131230754;
    public static final int ID_7F080344 = 2131231556;
    public static final int ID_7F080023 = 2131230755;
    public static final int ID_7F08034B = 2131231563;
    public static final int ID_7F080024 = 2131230756;
    public static final int ID_7F08034C = 2131231564;
    public static final int ID_7F080025 = 2131230757;
    public static final int ID_7F080365 = 2131231589;
    public static final int ID_7F080026 = 2131230758;
    public static final int ID_7F080367 = 2131231591;
    public static final int ID_7F080027 = 2131230759;
    public static final int ID_7F080374 = 2131231604;
    public static final int ID_7F080028 = 2131230760;
    public static final int ID_7F080029 = 2131230761;
    public static final int ID_7F08002A = 2131230762;
    public static final int ID_7F08002B = 2131230763;
  }

  public static final class IntegerResources {
    public static final int INTEGER_7F09002F = 2131296303;
  }

  public static final class LayoutResources {
    public static final int LAYOUT_7F0B002C = 2131427372;
    public static final int LAYOUT_7F0B0098 = 2131427480;
    public static final int LAYOUT_7F0B0099 = 2131427481;
    public static final int LAYOUT_7F0B00A0 = 2131427488;
    public static final int LAYOUT_7F0B00A1 = 2131427489;
    public static final int LAYOUT_7F0B00A5 = 2131427493;
    public static final int LAYOUT_7F0B00A6 = 2131427494;
  }

  public static final class StringResources {
    public static final int STRING_7F100378 = 2131755896;
  }

  /**
   * Style ids; STYLE_7F110430 is the one not given inline.
   */
  public static final class StyleResources {
    public static final int STYLE_7F1101CE = 2131821006;
    public static final int STYLE_7F1101CF = 2131821007;
    public static final int STYLE_7F1101D1 = 2131821009;
    public static final int STYLE_7F1101D4 = 2131821012;
    public static final int STYLE_7F1101D6 = 2131821014;
    public static final int STYLE_7F11031F = 2131821343;
    public static final int STYLE_7F110320 = 2131821344;
    /**
     * Blank final assigned in the static block, so like ATTR_7F03011E it is not a compile-time
     * constant and is read at run time.
     */
    public static final int STYLE_7F110430;

    static {
      STYLE_7F110430 = 2131821616;
    }
  }

  // Index constants are positions inside the attribute array of the same prefix.
  public static final class StyleableResources {
    /**
     * Positions 0–9 in the ten-element ATTRS_7F0304EF. For example, ATTRS_7F0304EF_5 selects
     * 2130903605, the value of ATTR_7F030235, and ATTRS_7F0304EF_9 selects the last element,
     * 2130904303, which equals ATTR_7F0304EF.
     */
    public static final int ATTRS_7F0304EF_0 = 0;
    public static final int ATTRS_7F0304EF_1 = 1;
    public static final int ATTRS_7F0304EF_2 = 2;
    public static final int ATTRS_7F0304EF_3 = 3;
    public static final int ATTRS_7F0304EF_4 = 4;
    public static final int ATTRS_7F0304EF_5 = 5;
    public static final int ATTRS_7F0304EF_6 = 6;
    public static final int ATTRS_7F0304EF_7 = 7;
    public static final int ATTRS_7F0304EF_8 = 8;
    public static final int ATTRS_7F0304EF_9 = 9;
    /**
     * Positions 0–11 in the twelve-element ATTRS_01010513. Every element of that array has top
     * byte 0x01 rather than 0x7F, so none of them has a constant in AttrResources.
     */
    public static final int ATTRS_01010513_0 = 0;
    public static final int ATTRS_01010513_1 = 1;
    public static final int ATTRS_01010513_2 = 2;
    public static final int ATTRS_01010513_3 = 3;
    public static final int ATTRS_01010513_4 = 4;
    public static final int ATTRS_01010513_5 = 5;
    public static final int ATTRS_01010513_6 = 6;
    public static final int ATTRS_01010513_7 = 7;
    public static final int ATTRS_01010513_8 = 8;
    public static final int ATTRS_01010513_9 = 9;
    public static final int ATTRS_01010513_10 = 10;
    public static final int ATTRS_01010513_11 = 11;
    /**
     * Positions 0–1 in ATTRS_01010514; its first element, 16843173, is also element 0 of
     * ATTRS_7F03029E.
     */
    public static final int ATTRS_01010514_0 = 0;
    public static final int ATTRS_01010514_1 = 1;
    /**
     * Positions 0–4 in ATTRS_7F03029E. Index 3 gives 2130903084 (ATTR_7F03002C), while the last
     * element, 2130903710, has no AttrResources constant.
     */
    public static final int ATTRS_7F03029E_0 = 0;
    public static final int ATTRS_7F03029E_1 = 1;
    public static final int ATTRS_7F03029E_2 = 2;
    public static final int ATTRS_7F03029E_3 = 3;
    public static final int ATTRS_7F03029E_4 = 4;
    /**
     * These nine indexes, for ATTRS_7F030431 and ATTRS_7F0302E6, are assigned in the static block
     * rather than inline. They are therefore not compile-time constants and cannot be switch case
     * labels.
     */
    public static final int ATTRS_7F030431_0;
    public static final int ATTRS_7F030431_1;
    /**
     * ATTRS_7F0302E6_1 through _6 select ATTR_7F0302A7, A8, A9, DA, E5 and E6, in that order. For
     * example, ATTRS_7F0302E6_2 = 2 selects 2130903720, which is ATTR_7F0302A8; position 0 holds a
     * 0x01-range id.
     */
    public static final int ATTRS_7F0302E6_0;
    public static final int ATTRS_7F0302E6_1;
    public static final int ATTRS_7F0302E6_2;
    public static final int ATTRS_7F0302E6_3;
    public static final int ATTRS_7F0302E6_4;
    public static final int ATTRS_7F0302E6_5;
    public static final int ATTRS_7F0302E6_6;
    /**
     * Positions 0–6 in ATTRS_7F03023D. Positions 0–5 hold ATTR_7F030237 through ATTR_7F03023C, and
     * position 6 holds 2130903613, which has no AttrResources constant.
     */
    public static final int ATTRS_7F03023D_0 = 0;
    public static final int ATTRS_7F03023D_1 = 1;
    public static final int ATTRS_7F03023D_2 = 2;
    public static final int ATTRS_7F03023D_3 = 3;
    public static final int ATTRS_7F03023D_4 = 4;
    public static final int ATTRS_7F03023D_5 = 5;
    public static final int ATTRS_7F03023D_6 = 6;
    /**
     * Each array is sorted ascending and ends with the id its own name spells in hex; for example,
     * ATTRS_7F030431 ends with 2130904113 = 0x7F030431. Inserting, removing or reordering an
     * element shifts every later position, so the matching _N constants must be renumbered with
     * it.
     */
    public static final int[] ATTRS_7F03029E;
    public static final int[] ATTRS_7F030431;
    public static final int[] ATTRS_7F0302E6;
    public static final int[] ATTRS_7F03023D;
    public static final int[] ATTRS_7F0304EF;
    public static final int[] ATTRS_01010513;
    public static final int[] ATTRS_01010514;

    static {
      // Runs once at class initialization: it sets each blank index constant to its literal
      // position, then builds the arrays, whose contents are plain literals independent of those
      // indexes.
      ATTRS_7F030431_0 = 0;
      ATTRS_7F030431_1 = 1;
      ATTRS_7F0302E6_0 = 0;
      ATTRS_7F0302E6_1 = 1;
      ATTRS_7F0302E6_2 = 2;
      ATTRS_7F0302E6_3 = 3;
      ATTRS_7F0302E6_4 = 4;
      ATTRS_7F0302E6_5 = 5;
      ATTRS_7F0302E6_6 = 6;
      ATTRS_7F03029E = new int[]{16843173, 16843551, 16844359, 2130903084, 2130903710};
      ATTRS_7F030431 = new int[]{2130903709, 2130904113};
      ATTRS_7F0302E6 = new int[]{16842931, 2130903719, 2130903720, 2130903721, 2130903770, 2130903781, 2130903782};
      ATTRS_7F03023D = new int[]{2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613};
      ATTRS_7F0304EF = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903605, 2130903614, 2130903615,
              2130903616, 2130904303};
      ATTRS_01010513 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
              16844049, 16844050, 16844051};
      ATTRS_01010514 = new int[]{16843173, 16844052};
    }
  }
}
