/*
 * Holds fixed integer identifiers sorted into nested final classes named by resource kind
 * (AnimRes, AttrRes, ColorRes, DimenRes, DrawableRes, StringRes, StyleRes, StyleableRes, XmlRes),
 * so callers write a qualified name such as AppResources.ColorRes.color_7f05001b instead of a bare
 * number. Every scalar field is a static final int set from a literal, so javac copies its value
 * into each class that reads it, and a changed value reaches those classes only after they are
 * recompiled. The values in each nested class share one upper 16-bit half (0x7f01 for AnimRes,
 * 0x7f05 for ColorRes, 0x7f10 for StringRes and so on), so no value repeats across classes. The
 * one array, StyleableRes.attrGroup, repeats the AttrRes values in order, and its companion
 * constants are positions in that array rather than identifiers.
 */
package app.ui.res;

/**
 * Resource identifiers of the app, grouped by resource type.
 */
public final class AppResources {

    /**
     * Five identifiers whose values run from 2130772009 to 2130772039, all inside the 0x7f010000
     * to 0x7f01ffff band that separates this class from the others. The class only holds constants
     * and gives them a namespace.
     */
    public static final class AnimRes {
        /**
         * Name and value agree: 0x7f010029 is 0x7f000000 (2130706432) plus 0x010029 (65577), which
         * gives 2130772009. Because the suffix matches the value in hexadecimal, a raw number can
         * be traced back to its constant by converting it to hex.
         */
        public static final int anim_7f010029 = 2130772009;
        public static final int anim_7f01002a = 2130772010;
        /**
         * The sequence jumps from 0x2a to 0x45, so the identifiers are not contiguous. Code must
         * not step through them by adding one to a value: 2130772011, for example, is not defined
         * in this class.
         */
        public static final int anim_7f010045 = 2130772037;
        public static final int anim_7f010046 = 2130772038;
        /**
         * Largest value in the class. 2130772039 minus the smallest, 2130772009, is 30, yet only
         * five constants exist, which shows again that the range is sparse.
         */
        public static final int anim_7f010047 = 2130772039;
    }

    /**
     * Nine identifiers in the 0x7f03 band. The same nine numbers appear in the same order as
     * literals inside StyleableRes.attrGroup, not as references to these fields, so a value
     * changed here must also be changed in that array.
     */
    public static final class AttrRes {
        /**
         * 0x7f0302e4 is 2130706432 plus 0x0302e4 (197348), giving 2130903780. It is element 0 of
         * StyleableRes.attrGroup, which matches attrGroup_7f0302e4 = 0.
         */
        public static final int attr_7f0302e4 = 2130903780;
        public static final int attr_7f0302e8 = 2130903784;
        public static final int attr_7f0302e9 = 2130903785;
        public static final int attr_7f0302ea = 2130903786;
        /**
         * Part of an unbroken run from 0x2e8 to 0x2ee (2130903784 to 2130903790). These seven
         * values sit at attrGroup positions 1 through 7, so 0x2eb maps to index 4.
         */
        public static final int attr_7f0302eb = 2130903787;
        public static final int attr_7f0302ec = 2130903788;
        public static final int attr_7f0302ed = 2130903789;
        public static final int attr_7f0302ee = 2130903790;
        /**
         * After 0x2ee the next value is 0x2f3 (2130903795), a step of five. It is the last array
         * element, index 8, so attrGroup holds nine entries and its valid indices are 0 to 8.
         */
        public static final int attr_7f0302f3 = 2130903795;
    }

    /**
     * The largest group after strings, all in the 0x7f05 band and running from 2131034139 to
     * 2131035018. The suffixes form runs (0x59 to 0x65, 0x2f8 to 0x30a and others) separated by
     * gaps, so the class does not cover every value between its two ends.
     */
    public static final class ColorRes {
        /**
         * 0x7f05001b: 0x050000 is 327680 and 0x1b is 27, so 2130706432 + 327680 + 27 = 2131034139.
         * The next constant adds one, giving 2131034140.
         */
        public static final int color_7f05001b = 2131034139;
        public static final int color_7f05001c = 2131034140;
        public static final int color_7f05002f = 2131034159;
        public static final int color_7f050030 = 2131034160;
        public static final int color_7f050031 = 2131034161;
        public static final int color_7f050033 = 2131034163;
        public static final int color_7f050034 = 2131034164;
        /**
         * 0x35 is skipped between 0x34 and 0x36, so 2131034165 is not defined here even though
         * both of its neighbours are.
         */
        public static final int color_7f050036 = 2131034166;
        public static final int color_7f050037 = 2131034167;
        public static final int color_7f05003f = 2131034175;
        public static final int color_7f050040 = 2131034176;
        public static final int color_7f050048 = 2131034184;
        /**
         * Start of a run of thirteen consecutive values, 0x59 through 0x65 (2131034201 to
         * 2131034213). Each step in the run adds exactly one.
         */
        public static final int color_7f050059 = 2131034201;
        public static final int color_7f05005a = 2131034202;
        public static final int color_7f05005b = 2131034203;
        public static final int color_7f05005c = 2131034204;
        public static final int color_7f05005d = 2131034205;
        public static final int color_7f05005e = 2131034206;
        public static final int color_7f05005f = 2131034207;
        public static final int color_7f050060 = 2131034208;
        public static final int color_7f050061 = 2131034209;
        public static final int color_7f050062 = 2131034210;
        public static final int color_7f050063 = 2131034211;
        public static final int color_7f050064 = 2131034212;
        public static final int color_7f050065 = 2131034213;
        /**
         * After that run the values jump from 0x65 to 0xab, a difference of 70, so 2131034214
         * through 2131034282 are absent from this class.
         */
        public static final int color_7f0500ab = 2131034283;
        public static final int color_7f0500af = 2131034287;
        public static final int color_7f0500bf = 2131034303;
        public static final int color_7f0500c0 = 2131034304;
        public static final int color_7f0500c2 = 2131034306;
        public static final int color_7f0500c3 = 2131034307;
        public static final int color_7f0500c4 = 2131034308;
        public static final int color_7f0500c5 = 2131034309;
        public static final int color_7f0500c6 = 2131034310;
        public static final int color_7f0500c8 = 2131034312;
        public static final int color_7f0500c9 = 2131034313;
        public static final int color_7f0500ca = 2131034314;
        public static final int color_7f0500cb = 2131034315;
        public static final int color_7f0500ce = 2131034318;
        public static final int color_7f0500d1 = 2131034321;
        public static final int color_7f0500d2 = 2131034322;
        public static final int color_7f0500d3 = 2131034323;
        public static final int color_7f0500d4 = 2131034324;
        public static final int color_7f0500d5 = 2131034325;
        public static final int color_7f0500d6 = 2131034326;
        public static final int color_7f0500e1 = 2131034337;
        public static final int color_7f0500e2 = 2131034338;
        public static final int color_7f0500e3 = 2131034339;
        public static final int color_7f0500e4 = 2131034340;
        /**
         * The largest single jump in the class, from 0xe4 (2131034340) to 0x2be (2131034814), a
         * difference of 474.
         */
        public static final int color_7f0502be = 2131034814;
        public static final int color_7f0502bf = 2131034815;
        public static final int color_7f0502c0 = 2131034816;
        public static final int color_7f0502c1 = 2131034817;
        public static final int color_7f0502c2 = 2131034818;
        /**
         * Start of a run of nineteen values, 0x2f8 to 0x30a (2131034872 to 2131034890), with no
         * holes.
         */
        public static final int color_7f0502f8 = 2131034872;
        public static final int color_7f0502f9 = 2131034873;
        public static final int color_7f0502fa = 2131034874;
        public static final int color_7f0502fb = 2131034875;
        public static final int color_7f0502fc = 2131034876;
        public static final int color_7f0502fd = 2131034877;
        public static final int color_7f0502fe = 2131034878;
        public static final int color_7f0502ff = 2131034879;
        public static final int color_7f050300 = 2131034880;
        public static final int color_7f050301 = 2131034881;
        public static final int color_7f050302 = 2131034882;
        public static final int color_7f050303 = 2131034883;
        public static final int color_7f050304 = 2131034884;
        public static final int color_7f050305 = 2131034885;
        public static final int color_7f050306 = 2131034886;
        public static final int color_7f050307 = 2131034887;
        public static final int color_7f050308 = 2131034888;
        public static final int color_7f050309 = 2131034889;
        public static final int color_7f05030a = 2131034890;
        /**
         * 0x30f follows 0x30a, a step of five. After that, 0x310 and 0x313 are also missing from
         * the short run up to 0x318.
         */
        public static final int color_7f05030f = 2131034895;
        public static final int color_7f050311 = 2131034897;
        public static final int color_7f050312 = 2131034898;
        public static final int color_7f050314 = 2131034900;
        public static final int color_7f050315 = 2131034901;
        public static final int color_7f050316 = 2131034902;
        public static final int color_7f050317 = 2131034903;
        public static final int color_7f050318 = 2131034904;
        /**
         * 0x336 (2131034934) is 30 above 0x318 (2131034904), the end of the previous cluster.
         */
        public static final int color_7f050336 = 2131034934;
        public static final int color_7f050337 = 2131034935;
        public static final int color_7f050340 = 2131034944;
        public static final int color_7f050341 = 2131034945;
        public static final int color_7f050342 = 2131034946;
        public static final int color_7f050363 = 2131034979;
        public static final int color_7f050364 = 2131034980;
        public static final int color_7f050365 = 2131034981;
        public static final int color_7f050388 = 2131035016;
        /**
         * Highest color value: 0x38a is 906, so 2130706432 + 327680 + 906 = 2131035018. The
         * constant before it is 0x388, so 0x389 is absent.
         */
        public static final int color_7f05038a = 2131035018;
    }

    /**
     * Identifiers in the 0x7f06 band, from 2131099730 to 2131100381. Most form one long unbroken
     * run, 0x261 through 0x294, with a few isolated values on either side.
     */
    public static final class DimenRes {
        /**
         * 0x7f060052: 0x060000 is 393216 and 0x52 is 82, so 2130706432 + 393216 + 82 = 2131099730.
         */
        public static final int dimen_7f060052 = 2131099730;
        public static final int dimen_7f060053 = 2131099731;
        public static final int dimen_7f06005c = 2131099740;
        public static final int dimen_7f060062 = 2131099746;
        public static final int dimen_7f060063 = 2131099747;
        public static final int dimen_7f0600c9 = 2131099849;
        /**
         * 0x24f (2131100239) stands alone. The next value is 0x261 (2131100257), eighteen higher.
         */
        public static final int dimen_7f06024f = 2131100239;
        /**
         * Start of a run of 52 consecutive values, 0x261 to 0x294, ending at 2131100308. Inside
         * the run a value is 2131100257 plus the suffix minus 0x261; for example, 0x270 gives
         * 2131100257 + 15 = 2131100272.
         */
        public static final int dimen_7f060261 = 2131100257;
        public static final int dimen_7f060262 = 2131100258;
        public static final int dimen_7f060263 = 2131100259;
        public static final int dimen_7f060264 = 2131100260;
        public static final int dimen_7f060265 = 2131100261;
        public static final int dimen_7f060266 = 2131100262;
        public static final int dimen_7f060267 = 2131100263;
        public static final int dimen_7f060268 = 2131100264;
        public static final int dimen_7f060269 = 2131100265;
        public static final int dimen_7f06026a = 2131100266;
        public static final int dimen_7f06026b = 2131100267;
        public static final int dimen_7f06026c = 2131100268;
        public static final int dimen_7f06026d = 2131100269;
        public static final int dimen_7f06026e = 2131100270;
        public static final int dimen_7f06026f = 2131100271;
        public static final int dimen_7f060270 = 2131100272;
        public static final int dimen_7f060271 = 2131100273;
        public static final int dimen_7f060272 = 2131100274;
        public static final int dimen_7f060273 = 2131100275;
        public static final int dimen_7f060275 = 2131100277;
        public static final int dimen_7f060276 = 2131100278;
        /**
         * 0x274 (2131100276) is declared after 0x276, not before 0x275. Field order has no effect
         * on values or lookups, so a search for a gap in this run should go by value, not by
         * position in the source.
         */
        public static final int dimen_7f060274 = 2131100276;
        public static final int dimen_7f060277 = 2131100279;
        public static final int dimen_7f060278 = 2131100280;
        public static final int dimen_7f060279 = 2131100281;
        public static final int dimen_7f06027a = 2131100282;
        public static final int dimen_7f06027b = 2131100283;
        public static final int dimen_7f06027c = 2131100284;
        public static final int dimen_7f06027d = 2131100285;
        public static final int dimen_7f06027e = 2131100286;
        public static final int dimen_7f06027f = 2131100287;
        public static final int dimen_7f060280 = 2131100288;
        public static final int dimen_7f060281 = 2131100289;
        public static final int dimen_7f060282 = 2131100290;
        public static final int dimen_7f060283 = 2131100291;
        public static final int dimen_7f060284 = 2131100292;
        public static final int dimen_7f060285 = 2131100293;
        public static final int dimen_7f060286 = 2131100294;
        public static final int dimen_7f060287 = 2131100295;
        public static final int dimen_7f060288 = 2131100296;
        public static final int dimen_7f060289 = 2131100297;
        public static final int dimen_7f06028a = 2131100298;
        public static final int dimen_7f06028b = 2131100299;
        public static final int dimen_7f06028c = 2131100300;
        public static final int dimen_7f06028d = 2131100301;
        public static final int dimen_7f06028e = 2131100302;
        public static final int dimen_7f06028f = 2131100303;
        public static final int dimen_7f060290 = 2131100304;
        public static final int dimen_7f060291 = 2131100305;
        public static final int dimen_7f060292 = 2131100306;
        public static final int dimen_7f060293 = 2131100307;
        public static final int dimen_7f060294 = 2131100308;
        /**
         * Last value in the class: 0x2dd is 733, giving 2131100381, which is 73 above the end of
         * the run at 0x294.
         */
        public static final int dimen_7f0602dd = 2131100381;
    }

    /**
     * Seven identifiers in the 0x7f07 band, from 2131165279 to 2131165747, in four clusters: 0x5f
     * alone, 0x72 to 0x73, 0x121 to 0x123, and 0x233 alone.
     */
    public static final class DrawableRes {
        /**
         * 0x7f07005f: 0x070000 is 458752 and 0x5f is 95, so 2130706432 + 458752 + 95 = 2131165279.
         */
        public static final int drawable_7f07005f = 2131165279;
        public static final int drawable_7f070072 = 2131165298;
        public static final int drawable_7f070073 = 2131165299;
        /**
         * 0x121 (2131165473) is 174 above 0x73 (2131165299), the last value of the previous
         * cluster.
         */
        public static final int drawable_7f070121 = 2131165473;
        public static final int drawable_7f070122 = 2131165474;
        public static final int drawable_7f070123 = 2131165475;
        /**
         * 0x233 is 563, so the value is 2131165747. The step from 0x123 (2131165475) is 272.
         */
        public static final int drawable_7f070233 = 2131165747;
    }

    /**
     * By far the largest nested class, in the 0x7f10 band and running from 2131755009 to
     * 2131755949. Long unbroken runs such as 0x1eb to 0x1fc and 0x218 to 0x2f7 are broken up by
     * gaps of varying size.
     */
    public static final class StringRes {
        /**
         * 0x7f100001: 0x100000 is 1048576, plus 1, so 2130706432 + 1048577 = 2131755009, the
         * smallest value in the class.
         */
        public static final int string_7f100001 = 2131755009;
        /**
         * The next suffix is 0x1d, 28 above 0x01, so 2131755010 through 2131755036 are not defined
         * here.
         */
        public static final int string_7f10001d = 2131755037;
        public static final int string_7f100095 = 2131755157;
        public static final int string_7f1000ba = 2131755194;
        public static final int string_7f1000c5 = 2131755205;
        public static final int string_7f1000c6 = 2131755206;
        public static final int string_7f1000c7 = 2131755207;
        public static final int string_7f1000c8 = 2131755208;
        public static final int string_7f1000c9 = 2131755209;
        public static final int string_7f1000cd = 2131755213;
        public static final int string_7f1000d0 = 2131755216;
        public static final int string_7f1000d1 = 2131755217;
        public static final int string_7f1000d2 = 2131755218;
        public static final int string_7f1000e9 = 2131755241;
        public static final int string_7f1000ea = 2131755242;
        public static final int string_7f1000eb = 2131755243;
        public static final int string_7f1000ec = 2131755244;
        public static final int string_7f1000ed = 2131755245;
        public static final int string_7f1000ee = 2131755246;
        public static final int string_7f1000ef = 2131755247;
        public static final int string_7f1000f0 = 2131755248;
        public static final int string_7f1000f1 = 2131755249;
        public static final int string_7f1000f2 = 2131755250;
        public static final int string_7f1000f8 = 2131755256;
        public static final int string_7f1000f9 = 2131755257;
        public static final int string_7f1000fa = 2131755258;
        public static final int string_7f1000fb = 2131755259;
        /**
         * Start of a run of five values, 0x12a to 0x12e (2131755306 to 2131755310), followed by a
         * gap up to 0x138.
         */
        public static final int string_7f10012a = 2131755306;
        public static final int string_7f10012b = 2131755307;
        public static final int string_7f10012c = 2131755308;
        public static final int string_7f10012d = 2131755309;
        public static final int string_7f10012e = 2131755310;
        public static final int string_7f100138 = 2131755320;
        public static final int string_7f100139 = 2131755321;
        public static final int string_7f10013a = 2131755322;
        public static final int string_7f10013b = 2131755323;
        public static final int string_7f10013c = 2131755324;
        public static final int string_7f10013d = 2131755325;
        public static final int string_7f10013e = 2131755326;
        public static final int string_7f10013f = 2131755327;
        public static final int string_7f100140 = 2131755328;
        public static final int string_7f100141 = 2131755329;
        public static final int string_7f100142 = 2131755330;
        public static final int string_7f100143 = 2131755331;
        public static final int string_7f100144 = 2131755332;
        public static final int string_7f100145 = 2131755333;
        public static final int string_7f100146 = 2131755334;
        public static final int string_7f100147 = 2131755335;
        public static final int string_7f100149 = 2131755337;
        public static final int string_7f10014d = 2131755341;
        public static final int string_7f10014e = 2131755342;
        public static final int string_7f100159 = 2131755353;
        public static final int string_7f10015a = 2131755354;
        public static final int string_7f10015b = 2131755355;
        public static final int string_7f10015c = 2131755356;
        public static final int string_7f10015d = 2131755357;
        public static final int string_7f10015e = 2131755358;
        public static final int string_7f10015f = 2131755359;
        public static final int string_7f100160 = 2131755360;
        public static final int string_7f100169 = 2131755369;
        public static final int string_7f10016a = 2131755370;
        public static final int string_7f10016b = 2131755371;
        public static final int string_7f10016f = 2131755375;
        public static final int string_7f100170 = 2131755376;
        public static final int string_7f100171 = 2131755377;
        public static final int string_7f100172 = 2131755378;
        public static final int string_7f100179 = 2131755385;
        public static final int string_7f10017b = 2131755387;
        public static final int string_7f10017c = 2131755388;
        public static final int string_7f10017d = 2131755389;
        public static final int string_7f10017e = 2131755390;
        public static final int string_7f10017f = 2131755391;
        public static final int string_7f100181 = 2131755393;
        public static final int string_7f100182 = 2131755394;
        public static final int string_7f100183 = 2131755395;
        public static final int string_7f100187 = 2131755399;
        public static final int string_7f100188 = 2131755400;
        public static final int string_7f100189 = 2131755401;
        public static final int string_7f10018a = 2131755402;
        public static final int string_7f10018b = 2131755403;
        public static final int string_7f1001c1 = 2131755457;
        public static final int string_7f1001c2 = 2131755458;
        public static final int string_7f1001c3 = 2131755459;
        public static final int string_7f1001c4 = 2131755460;
        public static final int string_7f1001c5 = 2131755461;
        public static final int string_7f1001c6 = 2131755462;
        /**
         * Start of an unbroken run of eighteen values, 0x1eb through 0x1fc (2131755499 to
         * 2131755516).
         */
        public static final int string_7f1001eb = 2131755499;
        public static final int string_7f1001ec = 2131755500;
        public static final int string_7f1001ed = 2131755501;
        public static final int string_7f1001ee = 2131755502;
        public static final int string_7f1001ef = 2131755503;
        public static final int string_7f1001f0 = 2131755504;
        public static final int string_7f1001f1 = 2131755505;
        public static final int string_7f1001f2 = 2131755506;
        public static final int string_7f1001f3 = 2131755507;
        public static final int string_7f1001f4 = 2131755508;
        public static final int string_7f1001f5 = 2131755509;
        public static final int string_7f1001f6 = 2131755510;
        public static final int string_7f1001f7 = 2131755511;
        public static final int string_7f1001f8 = 2131755512;
        public static final int string_7f1001f9 = 2131755513;
        public static final int string_7f1001fa = 2131755514;
        public static final int string_7f1001fb = 2131755515;
        public static final int string_7f1001fc = 2131755516;
        /**
         * Run of eighteen values, 0x202 to 0x213 (2131755522 to 2131755539). 0x214 through 0x217
         * are skipped before the next run starts.
         */
        public static final int string_7f100202 = 2131755522;
        public static final int string_7f100203 = 2131755523;
        public static final int string_7f100204 = 2131755524;
        public static final int string_7f100205 = 2131755525;
        public static final int string_7f100206 = 2131755526;
        public static final int string_7f100207 = 2131755527;
        public static final int string_7f100208 = 2131755528;
        public static final int string_7f100209 = 2131755529;
        public static final int string_7f10020a = 2131755530;
        public static final int string_7f10020b = 2131755531;
        public static final int string_7f10020c = 2131755532;
        public static final int string_7f10020d = 2131755533;
        public static final int string_7f10020e = 2131755534;
        public static final int string_7f10020f = 2131755535;
        public static final int string_7f100210 = 2131755536;
        public static final int string_7f100211 = 2131755537;
        public static final int string_7f100212 = 2131755538;
        public static final int string_7f100213 = 2131755539;
        /**
         * Start of the longest run in the class: 224 consecutive values from 0x218 (2131755544) to
         * 0x2f7 (2131755767). Inside it, a value is the suffix minus 0x218 plus 2131755544; for
         * example, 0x240 gives 2131755544 + 40 = 2131755584.
         */
        public static final int string_7f100218 = 2131755544;
        public static final int string_7f100219 = 2131755545;
        public static final int string_7f10021a = 2131755546;
        public static final int string_7f10021b = 2131755547;
        public static final int string_7f10021c = 2131755548;
        public static final int string_7f10021d = 2131755549;
        public static final int string_7f10021e = 2131755550;
        public static final int string_7f10021f = 2131755551;
        public static final int string_7f100220 = 2131755552;
        public static final int string_7f100221 = 2131755553;
        public static final int string_7f100222 = 2131755554;
        public static final int string_7f100223 = 2131755555;
        public static final int string_7f100224 = 2131755556;
        public static final int string_7f100225 = 2131755557;
        public static final int string_7f100226 = 2131755558;
        public static final int string_7f100227 = 2131755559;
        public static final int string_7f100228 = 2131755560;
        public static final int string_7f100229 = 2131755561;
        public static final int string_7f10022a = 2131755562;
        public static final int string_7f10022b = 2131755563;
        public static final int string_7f10022c = 2131755564;
        public static final int string_7f10022d = 2131755565;
        public static final int string_7f10022e = 2131755566;
        public static final int string_7f10022f = 2131755567;
        public static final int string_7f100230 = 2131755568;
        public static final int string_7f100231 = 2131755569;
        public static final int string_7f100232 = 2131755570;
        public static final int string_7f100233 = 2131755571;
        public static final int string_7f100234 = 2131755572;
        public static final int string_7f100235 = 2131755573;
        public static final int string_7f100236 = 2131755574;
        public static final int string_7f100237 = 2131755575;
        public static final int string_7f100238 = 2131755576;
        public static final int string_7f100239 = 2131755577;
        public static final int string_7f10023a = 2131755578;
        public static final int string_7f10023b = 2131755579;
        public static final int string_7f10023c = 2131755580;
        public static final int string_7f10023d = 2131755581;
        public static final int string_7f10023e = 2131755582;
        public static final int string_7f10023f = 2131755583;
        public static final int string_7f100240 = 2131755584;
        public static final int string_7f100241 = 2131755585;
        public static final int string_7f100242 = 2131755586;
        public static final int string_7f100243 = 2131755587;
        public static final int string_7f100244 = 2131755588;
        public static final int string_7f100245 = 2131755589;
        public static final int string_7f100246 = 2131755590;
        public static final int string_7f100247 = 2131755591;
        public static final int string_7f100248 = 2131755592;
        public static final int string_7f100249 = 2131755593;
        public static final int string_7f10024a = 2131755594;
        public static final int string_7f10024b = 2131755595;
        public static final int string_7f10024c = 2131755596;
        public static final int string_7f10024d = 2131755597;
        public static final int string_7f10024e = 2131755598;
        public static final int string_7f10024f = 2131755599;
        public static final int string_7f100250 = 2131755600;
        public static final int string_7f100251 = 2131755601;
        public static final int string_7f100252 = 2131755602;
        public static final int string_7f100253 = 2131755603;
        public static final int string_7f100254 = 2131755604;
        public static final int string_7f100255 = 2131755605;
        public static final int string_7f100256 = 2131755606;
        public static final int string_7f100257 = 2131755607;
        public static final int string_7f100258 = 2131755608;
        public static final int string_7f100259 = 2131755609;
        public static final int string_7f10025a = 2131755610;
        public static final int string_7f10025b = 2131755611;
        public static final int string_7f10025c = 2131755612;
        public static final int string_7f10025d = 2131755613;
        public static final int string_7f10025e = 2131755614;
        public static final int string_7f10025f = 2131755615;
        public static final int string_7f100260 = 2131755616;
        public static final int string_7f100261 = 2131755617;
        public static final int string_7f100262 = 2131755618;
        public static final int string_7f100263 = 2131755619;
        public static final int string_7f100264 = 2131755620;
        public static final int string_7f100265 = 2131755621;
        public static final int string_7f100266 = 2131755622;
        public static final int string_7f100267 = 2131755623;
        public static final int string_7f100268 = 2131755624;
        public static final int string_7f100269 = 2131755625;
        public static final int string_7f10026a = 2131755626;
        public static final int string_7f10026b = 2131755627;
        public static final int string_7f10026c = 2131755628;
        public static final int string_7f10026d = 2131755629;
        public static final int string_7f10026e = 2131755630;
        public static final int string_7f10026f = 2131755631;
        public static final int string_7f100270 = 2131755632;
        public static final int string_7f100271 = 2131755633;
        public static final int string_7f100272 = 2131755634;
        public static final int string_7f100273 = 2131755635;
        public static final int string_7f100274 = 2131755636;
        public static final int string_7f100275 = 2131755637;
        public static final int string_7f100276 = 2131755638;
        public static final int string_7f100277 = 2131755639;
        public static final int string_7f100278 = 2131755640;
        public static final int string_7f100279 = 2131755641;
        public static final int string_7f10027a = 2131755642;
        public static final int string_7f10027b = 2131755643;
        public static final int string_7f10027c = 2131755644;
        public static final int string_7f10027d = 2131755645;
        public static final int string_7f10027e = 2131755646;
        public static final int string_7f10027f = 2131755647;
        public static final int string_7f100280 = 2131755648;
        public static final int string_7f100281 = 2131755649;
        public static final int string_7f100282 = 2131755650;
        public static final int string_7f100283 = 2131755651;
        public static final int string_7f100284 = 2131755652;
        public static final int string_7f100285 = 2131755653;
        public static final int string_7f100286 = 2131755654;
        public static final int string_7f100287 = 2131755655;
        public static final int string_7f100288 = 2131755656;
        public static final int string_7f100289 = 2131755657;
        public static final int string_7f10028a = 2131755658;
        public static final int string_7f10028b = 2131755659;
        public static final int string_7f10028c = 2131755660;
        public static final int string_7f10028d = 2131755661;
        public static final int string_7f10028e = 2131755662;
        public static final int string_7f10028f = 2131755663;
        public static final int string_7f100290 = 2131755664;
        public static final int string_7f100291 = 2131755665;
        public static final int string_7f100292 = 2131755666;
        public static final int string_7f100293 = 2131755667;
        public static final int string_7f100294 = 2131755668;
        public static final int string_7f100295 = 2131755669;
        public static final int string_7f100296 = 2131755670;
        public static final int string_7f100297 = 2131755671;
        public static final int string_7f100298 = 2131755672;
        public static final int string_7f100299 = 2131755673;
        public static final int string_7f10029a = 2131755674;
        public static final int string_7f10029b = 2131755675;
        public static final int string_7f10029c = 2131755676;
        public static final int string_7f10029d = 2131755677;
        public static final int string_7f10029e = 2131755678;
        public static final int string_7f10029f = 2131755679;
        public static final int string_7f1002a0 = 2131755680;
        public static final int string_7f1002a1 = 2131755681;
        public static final int string_7f1002a2 = 2131755682;
        public static final int string_7f1002a3 = 2131755683;
        public static final int string_7f1002a4 = 2131755684;
        public static final int string_7f1002a5 = 2131755685;
        public static final int string_7f1002a6 = 2131755686;
        public static final int string_7f1002a7 = 2131755687;
        public static final int string_7f1002a8 = 2131755688;
        public static final int string_7f1002a9 = 2131755689;
        public static final int string_7f1002aa = 2131755690;
        public static final int string_7f1002ab = 2131755691;
        public static final int string_7f1002ac = 2131755692;
        public static final int string_7f1002ad = 2131755693;
        public static final int string_7f1002ae = 2131755694;
        public static final int string_7f1002af = 2131755695;
        public static final int string_7f1002b0 = 2131755696;
        public static final int string_7f1002b1 = 2131755697;
        public static final int string_7f1002b2 = 2131755698;
        public static final int string_7f1002b3 = 2131755699;
        public static final int string_7f1002b4 = 2131755700;
        public static final int string_7f1002b5 = 2131755701;
        public static final int string_7f1002b6 = 2131755702;
        public static final int string_7f1002b7 = 2131755703;
        public static final int string_7f1002b8 = 2131755704;
        public static final int string_7f1002b9 = 2131755705;
        public static final int string_7f1002ba = 2131755706;
        public static final int string_7f1002bb = 2131755707;
        public static final int string_7f1002bc = 2131755708;
        public static final int string_7f1002bd = 2131755709;
        public static final int string_7f1002be = 2131755710;
        public static final int string_7f1002bf = 2131755711;
        public static final int string_7f1002c0 = 2131755712;
        public static final int string_7f1002c1 = 2131755713;
        public static final int string_7f1002c2 = 2131755714;
        public static final int string_7f1002c3 = 2131755715;
        public static final int string_7f1002c4 = 2131755716;
        public static final int string_7f1002c5 = 2131755717;
        public static final int string_7f1002c6 = 2131755718;
        public static final int string_7f1002c7 = 2131755719;
        public static final int string_7f1002c8 = 2131755720;
        public static final int string_7f1002c9 = 2131755721;
        public static final int string_7f1002ca = 2131755722;
        public static final int string_7f1002cb = 2131755723;
        public static final int string_7f1002cc = 2131755724;
        public static final int string_7f1002cd = 2131755725;
        public static final int string_7f1002ce = 2131755726;
        public static final int string_7f1002cf = 2131755727;
        public static final int string_7f1002d0 = 2131755728;
        public static final int string_7f1002d1 = 2131755729;
        public static final int string_7f1002d2 = 2131755730;
        public static final int string_7f1002d3 = 2131755731;
        public static final int string_7f1002d4 = 2131755732;
        public static final int string_7f1002d5 = 2131755733;
        public static final int string_7f1002d6 = 2131755734;
        public static final int string_7f1002d7 = 2131755735;
        public static final int string_7f1002d8 = 2131755736;
        public static final int string_7f1002d9 = 2131755737;
        public static final int string_7f1002da = 2131755738;
        public static final int string_7f1002db = 2131755739;
        public static final int string_7f1002dc = 2131755740;
        public static final int string_7f1002dd = 2131755741;
        public static final int string_7f1002de = 2131755742;
        public static final int string_7f1002df = 2131755743;
        public static final int string_7f1002e0 = 2131755744;
        public static final int string_7f1002e1 = 2131755745;
        public static final int string_7f1002e2 = 2131755746;
        public static final int string_7f1002e3 = 2131755747;
        public static final int string_7f1002e4 = 2131755748;
        public static final int string_7f1002e5 = 2131755749;
        public static final int string_7f1002e6 = 2131755750;
        public static final int string_7f1002e7 = 2131755751;
        public static final int string_7f1002e8 = 2131755752;
        public static final int string_7f1002e9 = 2131755753;
        public static final int string_7f1002ea = 2131755754;
        public static final int string_7f1002eb = 2131755755;
        public static final int string_7f1002ec = 2131755756;
        public static final int string_7f1002ed = 2131755757;
        public static final int string_7f1002ee = 2131755758;
        public static final int string_7f1002ef = 2131755759;
        public static final int string_7f1002f0 = 2131755760;
        public static final int string_7f1002f1 = 2131755761;
        public static final int string_7f1002f2 = 2131755762;
        public static final int string_7f1002f3 = 2131755763;
        public static final int string_7f1002f4 = 2131755764;
        public static final int string_7f1002f5 = 2131755765;
        public static final int string_7f1002f6 = 2131755766;
        public static final int string_7f1002f7 = 2131755767;
        /**
         * After 0x2f7 the values resume at 0x350 (2131755856), 89 above 2131755767. This opens a
         * final section of shorter runs.
         */
        public static final int string_7f100350 = 2131755856;
        public static final int string_7f100351 = 2131755857;
        public static final int string_7f100352 = 2131755858;
        public static final int string_7f100353 = 2131755859;
        public static final int string_7f100354 = 2131755860;
        public static final int string_7f100355 = 2131755861;
        public static final int string_7f100356 = 2131755862;
        public static final int string_7f100357 = 2131755863;
        public static final int string_7f100358 = 2131755864;
        public static final int string_7f100359 = 2131755865;
        public static final int string_7f10035e = 2131755870;
        public static final int string_7f10035f = 2131755871;
        public static final int string_7f100360 = 2131755872;
        public static final int string_7f10036a = 2131755882;
        public static final int string_7f10036b = 2131755883;
        public static final int string_7f10036c = 2131755884;
        public static final int string_7f10036d = 2131755885;
        public static final int string_7f10036e = 2131755886;
        public static final int string_7f10036f = 2131755887;
        public static final int string_7f100370 = 2131755888;
        public static final int string_7f100371 = 2131755889;
        public static final int string_7f100372 = 2131755890;
        public static final int string_7f100373 = 2131755891;
        /**
         * 0x374 is missing between 0x373 and 0x375, as are 0x378 and 0x37a just below, so the runs
         * here are only a few values long.
         */
        public static final int string_7f100375 = 2131755893;
        public static final int string_7f100376 = 2131755894;
        public static final int string_7f100377 = 2131755895;
        public static final int string_7f100379 = 2131755897;
        public static final int string_7f10037b = 2131755899;
        public static final int string_7f10037c = 2131755900;
        public static final int string_7f100381 = 2131755905;
        public static final int string_7f100382 = 2131755906;
        public static final int string_7f100383 = 2131755907;
        public static final int string_7f100384 = 2131755908;
        public static final int string_7f100385 = 2131755909;
        public static final int string_7f100386 = 2131755910;
        public static final int string_7f100387 = 2131755911;
        public static final int string_7f100388 = 2131755912;
        public static final int string_7f100389 = 2131755913;
        public static final int string_7f10038a = 2131755914;
        public static final int string_7f10038b = 2131755915;
        public static final int string_7f10038c = 2131755916;
        public static final int string_7f10038d = 2131755917;
        public static final int string_7f10038e = 2131755918;
        public static final int string_7f10038f = 2131755919;
        public static final int string_7f100390 = 2131755920;
        public static final int string_7f100391 = 2131755921;
        public static final int string_7f100392 = 2131755922;
        public static final int string_7f100393 = 2131755923;
        public static final int string_7f100394 = 2131755924;
        public static final int string_7f100395 = 2131755925;
        public static final int string_7f100396 = 2131755926;
        /**
         * 0x397 is skipped. The run 0x381 to 0x396 ends just above, and a new run of ten, 0x398 to
         * 0x3a1, starts here.
         */
        public static final int string_7f100398 = 2131755928;
        public static final int string_7f100399 = 2131755929;
        public static final int string_7f10039a = 2131755930;
        public static final int string_7f10039b = 2131755931;
        public static final int string_7f10039c = 2131755932;
        public static final int string_7f10039d = 2131755933;
        public static final int string_7f10039e = 2131755934;
        public static final int string_7f10039f = 2131755935;
        public static final int string_7f1003a0 = 2131755936;
        public static final int string_7f1003a1 = 2131755937;
        public static final int string_7f1003ac = 2131755948;
        /**
         * Largest value in the class: 0x3ad is 941, so 2130706432 + 1048576 + 941 = 2131755949.
         */
        public static final int string_7f1003ad = 2131755949;
    }

    /**
     * Identifiers in the 0x7f11 band, from 2131820553 to 2131821656, clustered around 0x09 to
     * 0x0a, 0x120 to 0x14a, 0x192, and 0x439 to 0x458.
     */
    public static final class StyleRes {
        /**
         * 0x7f110009: 0x110000 is 1114112 and 9 is added, so 2130706432 + 1114121 = 2131820553.
         */
        public static final int style_7f110009 = 2131820553;
        public static final int style_7f11000a = 2131820554;
        public static final int style_7f110120 = 2131820832;
        public static final int style_7f110125 = 2131820837;
        public static final int style_7f110128 = 2131820840;
        public static final int style_7f110129 = 2131820841;
        public static final int style_7f11012a = 2131820842;
        /**
         * Run of eleven consecutive values, 0x140 to 0x14a (2131820864 to 2131820874).
         */
        public static final int style_7f110140 = 2131820864;
        public static final int style_7f110141 = 2131820865;
        public static final int style_7f110142 = 2131820866;
        public static final int style_7f110143 = 2131820867;
        public static final int style_7f110144 = 2131820868;
        public static final int style_7f110145 = 2131820869;
        public static final int style_7f110146 = 2131820870;
        public static final int style_7f110147 = 2131820871;
        public static final int style_7f110148 = 2131820872;
        public static final int style_7f110149 = 2131820873;
        public static final int style_7f11014a = 2131820874;
        public static final int style_7f110192 = 2131820946;
        /**
         * Jump from 0x192 (2131820946) to 0x439 (2131821625), a difference of 679.
         */
        public static final int style_7f110439 = 2131821625;
        public static final int style_7f11043f = 2131821631;
        public static final int style_7f110440 = 2131821632;
        public static final int style_7f110441 = 2131821633;
        public static final int style_7f110446 = 2131821638;
        public static final int style_7f110449 = 2131821641;
        public static final int style_7f110457 = 2131821655;
        /**
         * Largest style value: 0x458 is 1112, giving 2130706432 + 1114112 + 1112 = 2131821656.
         */
        public static final int style_7f110458 = 2131821656;
    }

    /**
     * Positions tied to the attribute list. The nine elements of attrGroup are, in order, the nine
     * AttrRes values, and each attrGroup_ constant is the position of the like-named attribute in
     * that array. Code that holds values laid out in attrGroup's order can read one attribute
     * through these positions without searching the array.
     */
    public static final class StyleableRes {
        // Attribute set and the index of each attribute within it.
        public static final int[] attrGroup = { 2130903780, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903789, 2130903790, 2130903795 };
        /**
         * Index 0: attrGroup[0] is 2130903780, the same number as AttrRes.attr_7f0302e4. The array
         * is sorted ascending with no duplicates, so Arrays.binarySearch over it returns these
         * same positions; searching for 2130903787 returns 4, which matches attrGroup_7f0302eb.
         */
        public static final int attrGroup_7f0302e4 = 0;
        public static final int attrGroup_7f0302e8 = 1;
        public static final int attrGroup_7f0302e9 = 2;
        public static final int attrGroup_7f0302ea = 3;
        /**
         * attrGroup[4] is 2130903787, which is AttrRes.attr_7f0302eb. Inserting a value into
         * attrGroup before this slot would shift it and every later position by one, so the array
         * and these constants must be renumbered together.
         */
        public static final int attrGroup_7f0302eb = 4;
        public static final int attrGroup_7f0302ec = 5;
        public static final int attrGroup_7f0302ed = 6;
        public static final int attrGroup_7f0302ee = 7;
        /**
         * The last index, 8, equals attrGroup.length - 1, and attrGroup[8] is 2130903795. Indexing
         * the array at 9 or above throws ArrayIndexOutOfBoundsException. attr_7f0302f3 is five
         * higher than attr_7f0302ee in value but only one higher in index, because indices count
         * array slots, not the gap between values.
         */
        public static final int attrGroup_7f0302f3 = 8;
    }

    /**
     * A single identifier in the 0x7f13 band, the highest band used in any nested class.
     */
    public static final class XmlRes {
        /**
         * 0x7f130000 has a zero low half: 2130706432 + 0x130000 (1245184) = 2131951616. Like every
         * value here, it is below Integer.MAX_VALUE (2147483647) because its high byte, 0x7f, is
         * under 0x80; a value with a high byte of 0x80 or more would be negative as an int.
         */
        public static final int xml_7f130000 = 2131951616;
    }
}
