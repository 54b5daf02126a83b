/*
 * Gives fixed int ids names, so other code can refer to each id by name instead of by its raw
 * number. The class has no methods and no changing state: every field is public, static and final,
 * and other code reads them directly through the class name. All fields but number_money are set
 * by a constant initializer where they are declared. number_money is assigned once in the static
 * block when the class is initialized. Read from top to bottom, the fields are in name order and
 * their values rise. The large emoji_ block uses every value from its first to its last.
 */
package com.l99;

/**
 * Being final, the class cannot be subclassed. It declares no instance fields, so everything it
 * offers is reached through the class name. The values rise from each field to the next, so no two
 * fields share a value. Any of them can therefore go into the same switch, or be keys in one map,
 * without clashing. number_money is the exception for switch, as its own comment explains.
 */
public final class DrawableIds {
	/**
	 * This is the lowest value in the class. The next field, emoji_0023, is 48 higher (2130838109
	 * − 2130838061 = 48), so no field here holds any value from 2130838062 to 2130838108. Like
	 * every field given a constant initializer, it is a compile-time constant. Java copies its
	 * number into each class that reads it, so a class compiled earlier keeps the old number until
	 * it is rebuilt.
	 */
	public static final int delete_icon_selector = 2130838061;
	/**
	 * This starts a dense block that runs through emoji_3299 at 2130838952. The block has 844
	 * fields spread over a span of 843, so each field is exactly one above the one before it. For
	 * any field in the block, subtracting 2130838109 gives its zero-based place in the list. For
	 * example, emoji_0030 gives 2130838110 − 2130838109 = 1.
	 */
	public static final int emoji_0023 = 2130838109;
	public static final int emoji_0030 = 2130838110;
	public static final int emoji_0031 = 2130838111;
	public static final int emoji_0032 = 2130838112;
	public static final int emoji_0033 = 2130838113;
	public static final int emoji_0034 = 2130838114;
	public static final int emoji_0035 = 2130838115;
	public static final int emoji_0036 = 2130838116;
	public static final int emoji_0037 = 2130838117;
	public static final int emoji_0038 = 2130838118;
	public static final int emoji_0039 = 2130838119;
	/**
	 * The block is ordered by the text after emoji_, compared one character at a time with digits
	 * before lowercase letters. That is why 00a9 follows 0039: '0' and '0' match, then 'a' sorts
	 * after '3'. It takes the next value, 2130838120, which is place 11 in the block.
	 */
	public static final int emoji_00a9 = 2130838120;
	public static final int emoji_00ae = 2130838121;
	/**
	 * The text of the name jumps a long way from emoji_00ae, but the value steps by only one, from
	 * 2130838121 to 2130838122 (place 13). So the value cannot be worked out from the name. Code
	 * that needs this id has to use the field itself.
	 */
	public static final int emoji_1f004 = 2130838122;
	public static final int emoji_1f0cf = 2130838123;
	public static final int emoji_1f170 = 2130838124;
	public static final int emoji_1f171 = 2130838125;
	public static final int emoji_1f17e = 2130838126;
	public static final int emoji_1f17f = 2130838127;
	public static final int emoji_1f18e = 2130838128;
	public static final int emoji_1f191 = 2130838129;
	public static final int emoji_1f192 = 2130838130;
	public static final int emoji_1f193 = 2130838131;
	public static final int emoji_1f194 = 2130838132;
	public static final int emoji_1f195 = 2130838133;
	public static final int emoji_1f196 = 2130838134;
	public static final int emoji_1f197 = 2130838135;
	public static final int emoji_1f198 = 2130838136;
	public static final int emoji_1f199 = 2130838137;
	public static final int emoji_1f19a = 2130838138;
	/**
	 * This field and the next nine have two-part names joined by an underscore, yet each is still
	 * one int, taking places 30 to 39. They sort after emoji_1f19a because, at the fourth
	 * character after emoji_, 'e' comes after '9'. They sort before emoji_1f201 because, at the
	 * third character, '1' comes before '2'.
	 */
	public static final int emoji_1f1e8_1f1f3 = 2130838139;
	public static final int emoji_1f1e9_1f1ea = 2130838140;
	public static final int emoji_1f1ea_1f1f8 = 2130838141;
	public static final int emoji_1f1eb_1f1f7 = 2130838142;
	public static final int emoji_1f1ec_1f1e7 = 2130838143;
	public static final int emoji_1f1ee_1f1f9 = 2130838144;
	public static final int emoji_1f1ef_1f1f5 = 2130838145;
	public static final int emoji_1f1f0_1f1f7 = 2130838146;
	public static final int emoji_1f1f7_1f1fa = 2130838147;
	public static final int emoji_1f1fa_1f1f8 = 2130838148;
	public static final int emoji_1f201 = 2130838149;
	public static final int emoji_1f202 = 2130838150;
	public static final int emoji_1f21a = 2130838151;
	public static final int emoji_1f22f = 2130838152;
	public static final int emoji_1f232 = 2130838153;
	public static final int emoji_1f233 = 2130838154;
	public static final int emoji_1f234 = 2130838155;
	public static final int emoji_1f235 = 2130838156;
	public static final int emoji_1f236 = 2130838157;
	public static final int emoji_1f237 = 2130838158;
	public static final int emoji_1f238 = 2130838159;
	public static final int emoji_1f239 = 2130838160;
	public static final int emoji_1f23a = 2130838161;
	public static final int emoji_1f250 = 2130838162;
	public static final int emoji_1f251 = 2130838163;
	/**
	 * Place 55 in the block (2130838164 − 2130838109 = 55). It follows emoji_1f251 at 2130838163
	 * with no value between them, even though the name text skips ahead.
	 */
	public static final int emoji_1f300 = 2130838164;
	public static final int emoji_1f301 = 2130838165;
	public static final int emoji_1f302 = 2130838166;
	public static final int emoji_1f303 = 2130838167;
	public static final int emoji_1f304 = 2130838168;
	public static final int emoji_1f305 = 2130838169;
	public static final int emoji_1f306 = 2130838170;
	public static final int emoji_1f307 = 2130838171;
	public static final int emoji_1f308 = 2130838172;
	public static final int emoji_1f309 = 2130838173;
	public static final int emoji_1f30a = 2130838174;
	public static final int emoji_1f30b = 2130838175;
	public static final int emoji_1f30c = 2130838176;
	public static final int emoji_1f30d = 2130838177;
	public static final int emoji_1f30e = 2130838178;
	public static final int emoji_1f30f = 2130838179;
	public static final int emoji_1f310 = 2130838180;
	public static final int emoji_1f311 = 2130838181;
	public static final int emoji_1f312 = 2130838182;
	public static final int emoji_1f313 = 2130838183;
	public static final int emoji_1f314 = 2130838184;
	public static final int emoji_1f315 = 2130838185;
	public static final int emoji_1f316 = 2130838186;
	public static final int emoji_1f317 = 2130838187;
	public static final int emoji_1f318 = 2130838188;
	public static final int emoji_1f319 = 2130838189;
	public static final int emoji_1f31a = 2130838190;
	public static final int emoji_1f31b = 2130838191;
	public static final int emoji_1f31c = 2130838192;
	public static final int emoji_1f31d = 2130838193;
	public static final int emoji_1f31e = 2130838194;
	public static final int emoji_1f31f = 2130838195;
	public static final int emoji_1f330 = 2130838196;
	public static final int emoji_1f331 = 2130838197;
	public static final int emoji_1f332 = 2130838198;
	public static final int emoji_1f333 = 2130838199;
	public static final int emoji_1f334 = 2130838200;
	public static final int emoji_1f335 = 2130838201;
	/**
	 * No emoji_1f336 field exists. emoji_1f335 is 2130838201 and this field is 2130838202, so a
	 * name missing from the list leaves no gap in the numbers. Every value inside the block
	 * belongs to some field. A new emoji_ name could not be given an unused number between its
	 * neighbours without renumbering the fields after it.
	 */
	public static final int emoji_1f337 = 2130838202;
	public static final int emoji_1f338 = 2130838203;
	public static final int emoji_1f339 = 2130838204;
	public static final int emoji_1f33a = 2130838205;
	public static final int emoji_1f33b = 2130838206;
	public static final int emoji_1f33c = 2130838207;
	public static final int emoji_1f33d = 2130838208;
	public static final int emoji_1f33e = 2130838209;
	public static final int emoji_1f33f = 2130838210;
	public static final int emoji_1f340 = 2130838211;
	public static final int emoji_1f341 = 2130838212;
	public static final int emoji_1f342 = 2130838213;
	public static final int emoji_1f343 = 2130838214;
	public static final int emoji_1f344 = 2130838215;
	public static final int emoji_1f345 = 2130838216;
	public static final int emoji_1f346 = 2130838217;
	public static final int emoji_1f347 = 2130838218;
	public static final int emoji_1f348 = 2130838219;
	public static final int emoji_1f349 = 2130838220;
	public static final int emoji_1f34a = 2130838221;
	public static final int emoji_1f34b = 2130838222;
	public static final int emoji_1f34c = 2130838223;
	public static final int emoji_1f34d = 2130838224;
	public static final int emoji_1f34e = 2130838225;
	public static final int emoji_1f34f = 2130838226;
	public static final int emoji_1f350 = 2130838227;
	public static final int emoji_1f351 = 2130838228;
	public static final int emoji_1f352 = 2130838229;
	public static final int emoji_1f353 = 2130838230;
	public static final int emoji_1f354 = 2130838231;
	public static final int emoji_1f355 = 2130838232;
	public static final int emoji_1f356 = 2130838233;
	public static final int emoji_1f357 = 2130838234;
	public static final int emoji_1f358 = 2130838235;
	public static final int emoji_1f359 = 2130838236;
	public static final int emoji_1f35a = 2130838237;
	public static final int emoji_1f35b = 2130838238;
	public static final int emoji_1f35c = 2130838239;
	public static final int emoji_1f35d = 2130838240;
	public static final int emoji_1f35e = 2130838241;
	public static final int emoji_1f35f = 2130838242;
	public static final int emoji_1f360 = 2130838243;
	public static final int emoji_1f361 = 2130838244;
	public static final int emoji_1f362 = 2130838245;
	public static final int emoji_1f363 = 2130838246;
	public static final int emoji_1f364 = 2130838247;
	public static final int emoji_1f365 = 2130838248;
	public static final int emoji_1f366 = 2130838249;
	public static final int emoji_1f367 = 2130838250;
	public static final int emoji_1f368 = 2130838251;
	public static final int emoji_1f369 = 2130838252;
	public static final int emoji_1f36a = 2130838253;
	public static final int emoji_1f36b = 2130838254;
	public static final int emoji_1f36c = 2130838255;
	public static final int emoji_1f36d = 2130838256;
	public static final int emoji_1f36e = 2130838257;
	public static final int emoji_1f36f = 2130838258;
	public static final int emoji_1f370 = 2130838259;
	public static final int emoji_1f371 = 2130838260;
	public static final int emoji_1f372 = 2130838261;
	public static final int emoji_1f373 = 2130838262;
	public static final int emoji_1f374 = 2130838263;
	public static final int emoji_1f375 = 2130838264;
	public static final int emoji_1f376 = 2130838265;
	public static final int emoji_1f377 = 2130838266;
	public static final int emoji_1f378 = 2130838267;
	public static final int emoji_1f379 = 2130838268;
	public static final int emoji_1f37a = 2130838269;
	public static final int emoji_1f37b = 2130838270;
	public static final int emoji_1f37c = 2130838271;
	/**
	 * The name skips from 1f37c to 1f380, but the values go straight on from 2130838271 to
	 * 2130838272. This is the same pattern as elsewhere in the block: the sequence is continuous
	 * no matter how far apart the names are.
	 */
	public static final int emoji_1f380 = 2130838272;
	public static final int emoji_1f381 = 2130838273;
	public static final int emoji_1f382 = 2130838274;
	public static final int emoji_1f383 = 2130838275;
	public static final int emoji_1f384 = 2130838276;
	public static final int emoji_1f385 = 2130838277;
	public static final int emoji_1f386 = 2130838278;
	public static final int emoji_1f387 = 2130838279;
	public static final int emoji_1f388 = 2130838280;
	public static final int emoji_1f389 = 2130838281;
	public static final int emoji_1f38a = 2130838282;
	public static final int emoji_1f38b = 2130838283;
	public static final int emoji_1f38c = 2130838284;
	public static final int emoji_1f38d = 2130838285;
	public static final int emoji_1f38e = 2130838286;
	public static final int emoji_1f38f = 2130838287;
	public static final int emoji_1f390 = 2130838288;
	public static final int emoji_1f391 = 2130838289;
	public static final int emoji_1f392 = 2130838290;
	public static final int emoji_1f393 = 2130838291;
	public static final int emoji_1f3a0 = 2130838292;
	public static final int emoji_1f3a1 = 2130838293;
	public static final int emoji_1f3a2 = 2130838294;
	public static final int emoji_1f3a3 = 2130838295;
	public static final int emoji_1f3a4 = 2130838296;
	public static final int emoji_1f3a5 = 2130838297;
	public static final int emoji_1f3a6 = 2130838298;
	public static final int emoji_1f3a7 = 2130838299;
	public static final int emoji_1f3a8 = 2130838300;
	public static final int emoji_1f3a9 = 2130838301;
	public static final int emoji_1f3aa = 2130838302;
	public static final int emoji_1f3ab = 2130838303;
	public static final int emoji_1f3ac = 2130838304;
	public static final int emoji_1f3ad = 2130838305;
	public static final int emoji_1f3ae = 2130838306;
	public static final int emoji_1f3af = 2130838307;
	public static final int emoji_1f3b0 = 2130838308;
	public static final int emoji_1f3b1 = 2130838309;
	public static final int emoji_1f3b2 = 2130838310;
	public static final int emoji_1f3b3 = 2130838311;
	public static final int emoji_1f3b4 = 2130838312;
	public static final int emoji_1f3b5 = 2130838313;
	public static final int emoji_1f3b6 = 2130838314;
	public static final int emoji_1f3b7 = 2130838315;
	public static final int emoji_1f3b8 = 2130838316;
	public static final int emoji_1f3b9 = 2130838317;
	public static final int emoji_1f3ba = 2130838318;
	public static final int emoji_1f3bb = 2130838319;
	public static final int emoji_1f3bc = 2130838320;
	public static final int emoji_1f3bd = 2130838321;
	public static final int emoji_1f3be = 2130838322;
	public static final int emoji_1f3bf = 2130838323;
	public static final int emoji_1f3c0 = 2130838324;
	public static final int emoji_1f3c1 = 2130838325;
	public static final int emoji_1f3c2 = 2130838326;
	public static final int emoji_1f3c3 = 2130838327;
	public static final int emoji_1f3c4 = 2130838328;
	/**
	 * There is no 1f3c5 name. emoji_1f3c4 is 2130838328 and this field is 2130838329, so the value
	 * is one more than the previous field's, not something derived from the name.
	 */
	public static final int emoji_1f3c6 = 2130838329;
	public static final int emoji_1f3c7 = 2130838330;
	public static final int emoji_1f3c8 = 2130838331;
	public static final int emoji_1f3c9 = 2130838332;
	public static final int emoji_1f3ca = 2130838333;
	public static final int emoji_1f3e0 = 2130838334;
	public static final int emoji_1f3e1 = 2130838335;
	public static final int emoji_1f3e2 = 2130838336;
	public static final int emoji_1f3e3 = 2130838337;
	public static final int emoji_1f3e4 = 2130838338;
	public static final int emoji_1f3e5 = 2130838339;
	public static final int emoji_1f3e6 = 2130838340;
	public static final int emoji_1f3e7 = 2130838341;
	public static final int emoji_1f3e8 = 2130838342;
	public static final int emoji_1f3e9 = 2130838343;
	public static final int emoji_1f3ea = 2130838344;
	public static final int emoji_1f3eb = 2130838345;
	public static final int emoji_1f3ec = 2130838346;
	public static final int emoji_1f3ed = 2130838347;
	public static final int emoji_1f3ee = 2130838348;
	public static final int emoji_1f3ef = 2130838349;
	public static final int emoji_1f3f0 = 2130838350;
	public static final int emoji_1f400 = 2130838351;
	public static final int emoji_1f401 = 2130838352;
	public static final int emoji_1f402 = 2130838353;
	public static final int emoji_1f403 = 2130838354;
	public static final int emoji_1f404 = 2130838355;
	public static final int emoji_1f405 = 2130838356;
	public static final int emoji_1f406 = 2130838357;
	public static final int emoji_1f407 = 2130838358;
	public static final int emoji_1f408 = 2130838359;
	public static final int emoji_1f409 = 2130838360;
	public static final int emoji_1f40a = 2130838361;
	public static final int emoji_1f40b = 2130838362;
	public static final int emoji_1f40c = 2130838363;
	public static final int emoji_1f40d = 2130838364;
	public static final int emoji_1f40e = 2130838365;
	public static final int emoji_1f40f = 2130838366;
	public static final int emoji_1f410 = 2130838367;
	public static final int emoji_1f411 = 2130838368;
	public static final int emoji_1f412 = 2130838369;
	public static final int emoji_1f413 = 2130838370;
	public static final int emoji_1f414 = 2130838371;
	public static final int emoji_1f415 = 2130838372;
	public static final int emoji_1f416 = 2130838373;
	public static final int emoji_1f417 = 2130838374;
	public static final int emoji_1f418 = 2130838375;
	public static final int emoji_1f419 = 2130838376;
	public static final int emoji_1f41a = 2130838377;
	public static final int emoji_1f41b = 2130838378;
	public static final int emoji_1f41c = 2130838379;
	public static final int emoji_1f41d = 2130838380;
	public static final int emoji_1f41e = 2130838381;
	public static final int emoji_1f41f = 2130838382;
	public static final int emoji_1f420 = 2130838383;
	public static final int emoji_1f421 = 2130838384;
	public static final int emoji_1f422 = 2130838385;
	public static final int emoji_1f423 = 2130838386;
	public static final int emoji_1f424 = 2130838387;
	public static final int emoji_1f425 = 2130838388;
	public static final int emoji_1f426 = 2130838389;
	public static final int emoji_1f427 = 2130838390;
	public static final int emoji_1f428 = 2130838391;
	public static final int emoji_1f429 = 2130838392;
	public static final int emoji_1f42a = 2130838393;
	public static final int emoji_1f42b = 2130838394;
	public static final int emoji_1f42c = 2130838395;
	public static final int emoji_1f42d = 2130838396;
	public static final int emoji_1f42e = 2130838397;
	public static final int emoji_1f42f = 2130838398;
	public static final int emoji_1f430 = 2130838399;
	public static final int emoji_1f431 = 2130838400;
	public static final int emoji_1f432 = 2130838401;
	public static final int emoji_1f433 = 2130838402;
	public static final int emoji_1f434 = 2130838403;
	public static final int emoji_1f435 = 2130838404;
	public static final int emoji_1f436 = 2130838405;
	public static final int emoji_1f437 = 2130838406;
	public static final int emoji_1f438 = 2130838407;
	public static final int emoji_1f439 = 2130838408;
	public static final int emoji_1f43a = 2130838409;
	public static final int emoji_1f43b = 2130838410;
	public static final int emoji_1f43c = 2130838411;
	public static final int emoji_1f43d = 2130838412;
	public static final int emoji_1f43e = 2130838413;
	/**
	 * emoji_1f43e (2130838413) is followed directly by this field at 2130838414. The next field,
	 * emoji_1f442, is 2130838415, and no field is named 1f441. These two skipped names in a row
	 * show again that values follow list position only.
	 */
	public static final int emoji_1f440 = 2130838414;
	public static final int emoji_1f442 = 2130838415;
	public static final int emoji_1f443 = 2130838416;
	public static final int emoji_1f444 = 2130838417;
	public static final int emoji_1f445 = 2130838418;
	public static final int emoji_1f446 = 2130838419;
	public static final int emoji_1f447 = 2130838420;
	public static final int emoji_1f448 = 2130838421;
	public static final int emoji_1f449 = 2130838422;
	public static final int emoji_1f44a = 2130838423;
	public static final int emoji_1f44b = 2130838424;
	public static final int emoji_1f44c = 2130838425;
	public static final int emoji_1f44d = 2130838426;
	public static final int emoji_1f44e = 2130838427;
	public static final int emoji_1f44f = 2130838428;
	public static final int emoji_1f450 = 2130838429;
	public static final int emoji_1f451 = 2130838430;
	public static final int emoji_1f452 = 2130838431;
	public static final int emoji_1f453 = 2130838432;
	public static final int emoji_1f454 = 2130838433;
	public static final int emoji_1f455 = 2130838434;
	public static final int emoji_1f456 = 2130838435;
	public static final int emoji_1f457 = 2130838436;
	public static final int emoji_1f458 = 2130838437;
	public static final int emoji_1f459 = 2130838438;
	public static final int emoji_1f45a = 2130838439;
	public static final int emoji_1f45b = 2130838440;
	public static final int emoji_1f45c = 2130838441;
	public static final int emoji_1f45d = 2130838442;
	public static final int emoji_1f45e = 2130838443;
	public static final int emoji_1f45f = 2130838444;
	public static final int emoji_1f460 = 2130838445;
	public static final int emoji_1f461 = 2130838446;
	public static final int emoji_1f462 = 2130838447;
	public static final int emoji_1f463 = 2130838448;
	public static final int emoji_1f464 = 2130838449;
	public static final int emoji_1f465 = 2130838450;
	public static final int emoji_1f466 = 2130838451;
	public static final int emoji_1f467 = 2130838452;
	public static final int emoji_1f468 = 2130838453;
	public static final int emoji_1f469 = 2130838454;
	public static final int emoji_1f46a = 2130838455;
	public static final int emoji_1f46b = 2130838456;
	public static final int emoji_1f46c = 2130838457;
	public static final int emoji_1f46d = 2130838458;
	public static final int emoji_1f46e = 2130838459;
	public static final int emoji_1f46f = 2130838460;
	public static final int emoji_1f470 = 2130838461;
	public static final int emoji_1f471 = 2130838462;
	public static final int emoji_1f472 = 2130838463;
	public static final int emoji_1f473 = 2130838464;
	public static final int emoji_1f474 = 2130838465;
	public static final int emoji_1f475 = 2130838466;
	public static final int emoji_1f476 = 2130838467;
	public static final int emoji_1f477 = 2130838468;
	public static final int emoji_1f478 = 2130838469;
	public static final int emoji_1f479 = 2130838470;
	public static final int emoji_1f47a = 2130838471;
	public static final int emoji_1f47b = 2130838472;
	public static final int emoji_1f47c = 2130838473;
	public static final int emoji_1f47d = 2130838474;
	public static final int emoji_1f47e = 2130838475;
	public static final int emoji_1f47f = 2130838476;
	public static final int emoji_1f480 = 2130838477;
	public static final int emoji_1f481 = 2130838478;
	public static final int emoji_1f482 = 2130838479;
	public static final int emoji_1f483 = 2130838480;
	public static final int emoji_1f484 = 2130838481;
	public static final int emoji_1f485 = 2130838482;
	public static final int emoji_1f486 = 2130838483;
	public static final int emoji_1f487 = 2130838484;
	public static final int emoji_1f488 = 2130838485;
	public static final int emoji_1f489 = 2130838486;
	public static final int emoji_1f48a = 2130838487;
	public static final int emoji_1f48b = 2130838488;
	public static final int emoji_1f48c = 2130838489;
	public static final int emoji_1f48d = 2130838490;
	public static final int emoji_1f48e = 2130838491;
	public static final int emoji_1f48f = 2130838492;
	public static final int emoji_1f490 = 2130838493;
	public static final int emoji_1f491 = 2130838494;
	public static final int emoji_1f492 = 2130838495;
	public static final int emoji_1f493 = 2130838496;
	public static final int emoji_1f494 = 2130838497;
	public static final int emoji_1f495 = 2130838498;
	public static final int emoji_1f496 = 2130838499;
	public static final int emoji_1f497 = 2130838500;
	public static final int emoji_1f498 = 2130838501;
	public static final int emoji_1f499 = 2130838502;
	public static final int emoji_1f49a = 2130838503;
	public static final int emoji_1f49b = 2130838504;
	public static final int emoji_1f49c = 2130838505;
	public static final int emoji_1f49d = 2130838506;
	public static final int emoji_1f49e = 2130838507;
	public static final int emoji_1f49f = 2130838508;
	public static final int emoji_1f4a0 = 2130838509;
	public static final int emoji_1f4a1 = 2130838510;
	public static final int emoji_1f4a2 = 2130838511;
	public static final int emoji_1f4a3 = 2130838512;
	public static final int emoji_1f4a4 = 2130838513;
	public static final int emoji_1f4a5 = 2130838514;
	public static final int emoji_1f4a6 = 2130838515;
	public static final int emoji_1f4a7 = 2130838516;
	public static final int emoji_1f4a8 = 2130838517;
	public static final int emoji_1f4a9 = 2130838518;
	public static final int emoji_1f4aa = 2130838519;
	public static final int emoji_1f4ab = 2130838520;
	public static final int emoji_1f4ac = 2130838521;
	public static final int emoji_1f4ad = 2130838522;
	public static final int emoji_1f4ae = 2130838523;
	public static final int emoji_1f4af = 2130838524;
	public static final int emoji_1f4b0 = 2130838525;
	public static final int emoji_1f4b1 = 2130838526;
	public static final int emoji_1f4b2 = 2130838527;
	public static final int emoji_1f4b3 = 2130838528;
	public static final int emoji_1f4b4 = 2130838529;
	public static final int emoji_1f4b5 = 2130838530;
	public static final int emoji_1f4b6 = 2130838531;
	public static final int emoji_1f4b7 = 2130838532;
	public static final int emoji_1f4b8 = 2130838533;
	public static final int emoji_1f4b9 = 2130838534;
	public static final int emoji_1f4ba = 2130838535;
	public static final int emoji_1f4bb = 2130838536;
	public static final int emoji_1f4bc = 2130838537;
	public static final int emoji_1f4bd = 2130838538;
	public static final int emoji_1f4be = 2130838539;
	public static final int emoji_1f4bf = 2130838540;
	public static final int emoji_1f4c0 = 2130838541;
	public static final int emoji_1f4c1 = 2130838542;
	public static final int emoji_1f4c2 = 2130838543;
	public static final int emoji_1f4c3 = 2130838544;
	public static final int emoji_1f4c4 = 2130838545;
	public static final int emoji_1f4c5 = 2130838546;
	public static final int emoji_1f4c6 = 2130838547;
	public static final int emoji_1f4c7 = 2130838548;
	public static final int emoji_1f4c8 = 2130838549;
	public static final int emoji_1f4c9 = 2130838550;
	public static final int emoji_1f4ca = 2130838551;
	public static final int emoji_1f4cb = 2130838552;
	public static final int emoji_1f4cc = 2130838553;
	public static final int emoji_1f4cd = 2130838554;
	public static final int emoji_1f4ce = 2130838555;
	public static final int emoji_1f4cf = 2130838556;
	public static final int emoji_1f4d0 = 2130838557;
	public static final int emoji_1f4d1 = 2130838558;
	public static final int emoji_1f4d2 = 2130838559;
	public static final int emoji_1f4d3 = 2130838560;
	public static final int emoji_1f4d4 = 2130838561;
	public static final int emoji_1f4d5 = 2130838562;
	public static final int emoji_1f4d6 = 2130838563;
	public static final int emoji_1f4d7 = 2130838564;
	public static final int emoji_1f4d8 = 2130838565;
	public static final int emoji_1f4d9 = 2130838566;
	public static final int emoji_1f4da = 2130838567;
	public static final int emoji_1f4db = 2130838568;
	public static final int emoji_1f4dc = 2130838569;
	public static final int emoji_1f4dd = 2130838570;
	public static final int emoji_1f4de = 2130838571;
	public static final int emoji_1f4df = 2130838572;
	public static final int emoji_1f4e0 = 2130838573;
	public static final int emoji_1f4e1 = 2130838574;
	public static final int emoji_1f4e2 = 2130838575;
	public static final int emoji_1f4e3 = 2130838576;
	public static final int emoji_1f4e4 = 2130838577;
	public static final int emoji_1f4e5 = 2130838578;
	public static final int emoji_1f4e6 = 2130838579;
	public static final int emoji_1f4e7 = 2130838580;
	public static final int emoji_1f4e8 = 2130838581;
	public static final int emoji_1f4e9 = 2130838582;
	public static final int emoji_1f4ea = 2130838583;
	public static final int emoji_1f4eb = 2130838584;
	public static final int emoji_1f4ec = 2130838585;
	public static final int emoji_1f4ed = 2130838586;
	public static final int emoji_1f4ee = 2130838587;
	public static final int emoji_1f4ef = 2130838588;
	public static final int emoji_1f4f0 = 2130838589;
	public static final int emoji_1f4f1 = 2130838590;
	public static final int emoji_1f4f2 = 2130838591;
	public static final int emoji_1f4f3 = 2130838592;
	public static final int emoji_1f4f4 = 2130838593;
	public static final int emoji_1f4f5 = 2130838594;
	public static final int emoji_1f4f6 = 2130838595;
	public static final int emoji_1f4f7 = 2130838596;
	/**
	 * No field is named 1f4f8. This field is 2130838597, one above emoji_1f4f7 at 2130838596, and
	 * the values go on rising by one through emoji_1f4fc at 2130838600.
	 */
	public static final int emoji_1f4f9 = 2130838597;
	public static final int emoji_1f4fa = 2130838598;
	public static final int emoji_1f4fb = 2130838599;
	public static final int emoji_1f4fc = 2130838600;
	/**
	 * The name jumps from 1f4fc to 1f500 while the value goes from 2130838600 to 2130838601. The
	 * same holds below where the name goes from 1f53d to 1f550, with values 2130838662 then
	 * 2130838663.
	 */
	public static final int emoji_1f500 = 2130838601;
	public static final int emoji_1f501 = 2130838602;
	public static final int emoji_1f502 = 2130838603;
	public static final int emoji_1f503 = 2130838604;
	public static final int emoji_1f504 = 2130838605;
	public static final int emoji_1f505 = 2130838606;
	public static final int emoji_1f506 = 2130838607;
	public static final int emoji_1f507 = 2130838608;
	public static final int emoji_1f508 = 2130838609;
	public static final int emoji_1f509 = 2130838610;
	public static final int emoji_1f50a = 2130838611;
	public static final int emoji_1f50b = 2130838612;
	public static final int emoji_1f50c = 2130838613;
	public static final int emoji_1f50d = 2130838614;
	public static final int emoji_1f50e = 2130838615;
	public static final int emoji_1f50f = 2130838616;
	public static final int emoji_1f510 = 2130838617;
	public static final int emoji_1f511 = 2130838618;
	public static final int emoji_1f512 = 2130838619;
	public static final int emoji_1f513 = 2130838620;
	public static final int emoji_1f514 = 2130838621;
	public static final int emoji_1f515 = 2130838622;
	public static final int emoji_1f516 = 2130838623;
	public static final int emoji_1f517 = 2130838624;
	public static final int emoji_1f518 = 2130838625;
	public static final int emoji_1f519 = 2130838626;
	public static final int emoji_1f51a = 2130838627;
	public static final int emoji_1f51b = 2130838628;
	public static final int emoji_1f51c = 2130838629;
	public static final int emoji_1f51d = 2130838630;
	public static final int emoji_1f51e = 2130838631;
	public static final int emoji_1f51f = 2130838632;
	public static final int emoji_1f520 = 2130838633;
	public static final int emoji_1f521 = 2130838634;
	public static final int emoji_1f522 = 2130838635;
	public static final int emoji_1f523 = 2130838636;
	public static final int emoji_1f524 = 2130838637;
	public static final int emoji_1f525 = 2130838638;
	public static final int emoji_1f526 = 2130838639;
	public static final int emoji_1f527 = 2130838640;
	public static final int emoji_1f528 = 2130838641;
	public static final int emoji_1f529 = 2130838642;
	public static final int emoji_1f52a = 2130838643;
	public static final int emoji_1f52b = 2130838644;
	public static final int emoji_1f52c = 2130838645;
	public static final int emoji_1f52d = 2130838646;
	public static final int emoji_1f52e = 2130838647;
	public static final int emoji_1f52f = 2130838648;
	public static final int emoji_1f530 = 2130838649;
	public static final int emoji_1f531 = 2130838650;
	public static final int emoji_1f532 = 2130838651;
	public static final int emoji_1f533 = 2130838652;
	public static final int emoji_1f534 = 2130838653;
	public static final int emoji_1f535 = 2130838654;
	public static final int emoji_1f536 = 2130838655;
	public static final int emoji_1f537 = 2130838656;
	public static final int emoji_1f538 = 2130838657;
	public static final int emoji_1f539 = 2130838658;
	public static final int emoji_1f53a = 2130838659;
	public static final int emoji_1f53b = 2130838660;
	public static final int emoji_1f53c = 2130838661;
	public static final int emoji_1f53d = 2130838662;
	public static final int emoji_1f550 = 2130838663;
	public static final int emoji_1f551 = 2130838664;
	public static final int emoji_1f552 = 2130838665;
	public static final int emoji_1f553 = 2130838666;
	public static final int emoji_1f554 = 2130838667;
	public static final int emoji_1f555 = 2130838668;
	public static final int emoji_1f556 = 2130838669;
	public static final int emoji_1f557 = 2130838670;
	public static final int emoji_1f558 = 2130838671;
	public static final int emoji_1f559 = 2130838672;
	public static final int emoji_1f55a = 2130838673;
	public static final int emoji_1f55b = 2130838674;
	public static final int emoji_1f55c = 2130838675;
	public static final int emoji_1f55d = 2130838676;
	public static final int emoji_1f55e = 2130838677;
	public static final int emoji_1f55f = 2130838678;
	public static final int emoji_1f560 = 2130838679;
	public static final int emoji_1f561 = 2130838680;
	public static final int emoji_1f562 = 2130838681;
	public static final int emoji_1f563 = 2130838682;
	public static final int emoji_1f564 = 2130838683;
	public static final int emoji_1f565 = 2130838684;
	public static final int emoji_1f566 = 2130838685;
	public static final int emoji_1f567 = 2130838686;
	/**
	 * The name text skips from 1f567 to 1f5fb, but the value is 2130838687, directly after
	 * 2130838686. From here the 1f5 and 1f6 names carry on the unbroken run.
	 */
	public static final int emoji_1f5fb = 2130838687;
	public static final int emoji_1f5fc = 2130838688;
	public static final int emoji_1f5fd = 2130838689;
	public static final int emoji_1f5fe = 2130838690;
	public static final int emoji_1f5ff = 2130838691;
	/**
	 * Worked position: 2130838692 − 2130838109 = 583, so this field is place 583 of the 844 in the
	 * block.
	 */
	public static final int emoji_1f600 = 2130838692;
	public static final int emoji_1f601 = 2130838693;
	public static final int emoji_1f602 = 2130838694;
	public static final int emoji_1f603 = 2130838695;
	public static final int emoji_1f604 = 2130838696;
	public static final int emoji_1f605 = 2130838697;
	public static final int emoji_1f606 = 2130838698;
	public static final int emoji_1f607 = 2130838699;
	public static final int emoji_1f608 = 2130838700;
	public static final int emoji_1f609 = 2130838701;
	public static final int emoji_1f60a = 2130838702;
	public static final int emoji_1f60b = 2130838703;
	public static final int emoji_1f60c = 2130838704;
	public static final int emoji_1f60d = 2130838705;
	public static final int emoji_1f60e = 2130838706;
	public static final int emoji_1f60f = 2130838707;
	public static final int emoji_1f610 = 2130838708;
	public static final int emoji_1f611 = 2130838709;
	public static final int emoji_1f612 = 2130838710;
	public static final int emoji_1f613 = 2130838711;
	public static final int emoji_1f614 = 2130838712;
	public static final int emoji_1f615 = 2130838713;
	public static final int emoji_1f616 = 2130838714;
	public static final int emoji_1f617 = 2130838715;
	public static final int emoji_1f618 = 2130838716;
	public static final int emoji_1f619 = 2130838717;
	public static final int emoji_1f61a = 2130838718;
	public static final int emoji_1f61b = 2130838719;
	public static final int emoji_1f61c = 2130838720;
	public static final int emoji_1f61d = 2130838721;
	public static final int emoji_1f61e = 2130838722;
	public static final int emoji_1f61f = 2130838723;
	public static final int emoji_1f620 = 2130838724;
	public static final int emoji_1f621 = 2130838725;
	public static final int emoji_1f622 = 2130838726;
	public static final int emoji_1f623 = 2130838727;
	public static final int emoji_1f624 = 2130838728;
	public static final int emoji_1f625 = 2130838729;
	public static final int emoji_1f626 = 2130838730;
	public static final int emoji_1f627 = 2130838731;
	public static final int emoji_1f628 = 2130838732;
	public static final int emoji_1f629 = 2130838733;
	public static final int emoji_1f62a = 2130838734;
	public static final int emoji_1f62b = 2130838735;
	public static final int emoji_1f62c = 2130838736;
	public static final int emoji_1f62d = 2130838737;
	public static final int emoji_1f62e = 2130838738;
	public static final int emoji_1f62f = 2130838739;
	public static final int emoji_1f630 = 2130838740;
	public static final int emoji_1f631 = 2130838741;
	public static final int emoji_1f632 = 2130838742;
	public static final int emoji_1f633 = 2130838743;
	public static final int emoji_1f634 = 2130838744;
	public static final int emoji_1f635 = 2130838745;
	public static final int emoji_1f636 = 2130838746;
	public static final int emoji_1f637 = 2130838747;
	public static final int emoji_1f638 = 2130838748;
	public static final int emoji_1f639 = 2130838749;
	public static final int emoji_1f63a = 2130838750;
	public static final int emoji_1f63b = 2130838751;
	public static final int emoji_1f63c = 2130838752;
	public static final int emoji_1f63d = 2130838753;
	public static final int emoji_1f63e = 2130838754;
	public static final int emoji_1f63f = 2130838755;
	public static final int emoji_1f640 = 2130838756;
	/**
	 * No fields are named 1f641 to 1f644. This field is 2130838757, directly after emoji_1f640 at
	 * 2130838756, so four skipped names still leave no unused value.
	 */
	public static final int emoji_1f645 = 2130838757;
	public static final int emoji_1f646 = 2130838758;
	public static final int emoji_1f647 = 2130838759;
	public static final int emoji_1f648 = 2130838760;
	public static final int emoji_1f649 = 2130838761;
	public static final int emoji_1f64a = 2130838762;
	public static final int emoji_1f64b = 2130838763;
	public static final int emoji_1f64c = 2130838764;
	public static final int emoji_1f64d = 2130838765;
	public static final int emoji_1f64e = 2130838766;
	public static final int emoji_1f64f = 2130838767;
	/**
	 * Place 659 in the block (2130838768 − 2130838109). It comes right after emoji_1f64f at
	 * 2130838767, across another jump in the name text.
	 */
	public static final int emoji_1f680 = 2130838768;
	public static final int emoji_1f681 = 2130838769;
	public static final int emoji_1f682 = 2130838770;
	public static final int emoji_1f683 = 2130838771;
	public static final int emoji_1f684 = 2130838772;
	public static final int emoji_1f685 = 2130838773;
	public static final int emoji_1f686 = 2130838774;
	public static final int emoji_1f687 = 2130838775;
	public static final int emoji_1f688 = 2130838776;
	public static final int emoji_1f689 = 2130838777;
	public static final int emoji_1f68a = 2130838778;
	public static final int emoji_1f68b = 2130838779;
	public static final int emoji_1f68c = 2130838780;
	public static final int emoji_1f68d = 2130838781;
	public static final int emoji_1f68e = 2130838782;
	public static final int emoji_1f68f = 2130838783;
	public static final int emoji_1f690 = 2130838784;
	public static final int emoji_1f691 = 2130838785;
	public static final int emoji_1f692 = 2130838786;
	public static final int emoji_1f693 = 2130838787;
	public static final int emoji_1f694 = 2130838788;
	public static final int emoji_1f695 = 2130838789;
	public static final int emoji_1f696 = 2130838790;
	public static final int emoji_1f697 = 2130838791;
	public static final int emoji_1f698 = 2130838792;
	public static final int emoji_1f699 = 2130838793;
	public static final int emoji_1f69a = 2130838794;
	public static final int emoji_1f69b = 2130838795;
	public static final int emoji_1f69c = 2130838796;
	public static final int emoji_1f69d = 2130838797;
	public static final int emoji_1f69e = 2130838798;
	public static final int emoji_1f69f = 2130838799;
	public static final int emoji_1f6a0 = 2130838800;
	public static final int emoji_1f6a1 = 2130838801;
	public static final int emoji_1f6a2 = 2130838802;
	public static final int emoji_1f6a3 = 2130838803;
	public static final int emoji_1f6a4 = 2130838804;
	public static final int emoji_1f6a5 = 2130838805;
	public static final int emoji_1f6a6 = 2130838806;
	public static final int emoji_1f6a7 = 2130838807;
	public static final int emoji_1f6a8 = 2130838808;
	public static final int emoji_1f6a9 = 2130838809;
	public static final int emoji_1f6aa = 2130838810;
	public static final int emoji_1f6ab = 2130838811;
	public static final int emoji_1f6ac = 2130838812;
	public static final int emoji_1f6ad = 2130838813;
	public static final int emoji_1f6ae = 2130838814;
	public static final int emoji_1f6af = 2130838815;
	public static final int emoji_1f6b0 = 2130838816;
	public static final int emoji_1f6b1 = 2130838817;
	public static final int emoji_1f6b2 = 2130838818;
	public static final int emoji_1f6b3 = 2130838819;
	public static final int emoji_1f6b4 = 2130838820;
	public static final int emoji_1f6b5 = 2130838821;
	public static final int emoji_1f6b6 = 2130838822;
	public static final int emoji_1f6b7 = 2130838823;
	public static final int emoji_1f6b8 = 2130838824;
	public static final int emoji_1f6b9 = 2130838825;
	public static final int emoji_1f6ba = 2130838826;
	public static final int emoji_1f6bb = 2130838827;
	public static final int emoji_1f6bc = 2130838828;
	public static final int emoji_1f6bd = 2130838829;
	public static final int emoji_1f6be = 2130838830;
	public static final int emoji_1f6bf = 2130838831;
	public static final int emoji_1f6c0 = 2130838832;
	public static final int emoji_1f6c1 = 2130838833;
	public static final int emoji_1f6c2 = 2130838834;
	public static final int emoji_1f6c3 = 2130838835;
	public static final int emoji_1f6c4 = 2130838836;
	public static final int emoji_1f6c5 = 2130838837;
	/**
	 * This is the first emoji_ name whose text starts with '2', so it sorts after every 1f name.
	 * Its value 2130838838 is one above emoji_1f6c5 at 2130838837, which makes it place 729.
	 */
	public static final int emoji_203c = 2130838838;
	public static final int emoji_2049 = 2130838839;
	public static final int emoji_2122 = 2130838840;
	public static final int emoji_2139 = 2130838841;
	public static final int emoji_2194 = 2130838842;
	public static final int emoji_2195 = 2130838843;
	public static final int emoji_2196 = 2130838844;
	public static final int emoji_2197 = 2130838845;
	public static final int emoji_2198 = 2130838846;
	public static final int emoji_2199 = 2130838847;
	public static final int emoji_21a9 = 2130838848;
	public static final int emoji_21aa = 2130838849;
	public static final int emoji_231a = 2130838850;
	public static final int emoji_231b = 2130838851;
	public static final int emoji_23e9 = 2130838852;
	public static final int emoji_23ea = 2130838853;
	public static final int emoji_23eb = 2130838854;
	public static final int emoji_23ec = 2130838855;
	public static final int emoji_23f0 = 2130838856;
	public static final int emoji_23f3 = 2130838857;
	public static final int emoji_24c2 = 2130838858;
	public static final int emoji_25aa = 2130838859;
	public static final int emoji_25ab = 2130838860;
	public static final int emoji_25b6 = 2130838861;
	public static final int emoji_25c0 = 2130838862;
	public static final int emoji_25fb = 2130838863;
	public static final int emoji_25fc = 2130838864;
	public static final int emoji_25fd = 2130838865;
	public static final int emoji_25fe = 2130838866;
	public static final int emoji_2600 = 2130838867;
	public static final int emoji_2601 = 2130838868;
	public static final int emoji_260e = 2130838869;
	public static final int emoji_2611 = 2130838870;
	public static final int emoji_2614 = 2130838871;
	public static final int emoji_2615 = 2130838872;
	public static final int emoji_261d = 2130838873;
	public static final int emoji_263a = 2130838874;
	public static final int emoji_2648 = 2130838875;
	public static final int emoji_2649 = 2130838876;
	public static final int emoji_264a = 2130838877;
	public static final int emoji_264b = 2130838878;
	public static final int emoji_264c = 2130838879;
	public static final int emoji_264d = 2130838880;
	public static final int emoji_264e = 2130838881;
	public static final int emoji_264f = 2130838882;
	public static final int emoji_2650 = 2130838883;
	public static final int emoji_2651 = 2130838884;
	public static final int emoji_2652 = 2130838885;
	public static final int emoji_2653 = 2130838886;
	public static final int emoji_2660 = 2130838887;
	public static final int emoji_2663 = 2130838888;
	public static final int emoji_2665 = 2130838889;
	public static final int emoji_2666 = 2130838890;
	public static final int emoji_2668 = 2130838891;
	public static final int emoji_267b = 2130838892;
	public static final int emoji_267f = 2130838893;
	public static final int emoji_2693 = 2130838894;
	public static final int emoji_26a0 = 2130838895;
	public static final int emoji_26a1 = 2130838896;
	public static final int emoji_26aa = 2130838897;
	public static final int emoji_26ab = 2130838898;
	public static final int emoji_26bd = 2130838899;
	public static final int emoji_26be = 2130838900;
	public static final int emoji_26c4 = 2130838901;
	public static final int emoji_26c5 = 2130838902;
	public static final int emoji_26ce = 2130838903;
	public static final int emoji_26d4 = 2130838904;
	public static final int emoji_26ea = 2130838905;
	public static final int emoji_26f2 = 2130838906;
	public static final int emoji_26f3 = 2130838907;
	public static final int emoji_26f5 = 2130838908;
	public static final int emoji_26fa = 2130838909;
	public static final int emoji_26fd = 2130838910;
	public static final int emoji_2702 = 2130838911;
	public static final int emoji_2705 = 2130838912;
	public static final int emoji_2708 = 2130838913;
	public static final int emoji_2709 = 2130838914;
	public static final int emoji_270a = 2130838915;
	public static final int emoji_270b = 2130838916;
	public static final int emoji_270c = 2130838917;
	public static final int emoji_270f = 2130838918;
	public static final int emoji_2712 = 2130838919;
	public static final int emoji_2714 = 2130838920;
	public static final int emoji_2716 = 2130838921;
	public static final int emoji_2728 = 2130838922;
	public static final int emoji_2733 = 2130838923;
	public static final int emoji_2734 = 2130838924;
	public static final int emoji_2744 = 2130838925;
	public static final int emoji_2747 = 2130838926;
	public static final int emoji_274c = 2130838927;
	public static final int emoji_274e = 2130838928;
	public static final int emoji_2753 = 2130838929;
	public static final int emoji_2754 = 2130838930;
	public static final int emoji_2755 = 2130838931;
	public static final int emoji_2757 = 2130838932;
	public static final int emoji_2764 = 2130838933;
	public static final int emoji_2795 = 2130838934;
	public static final int emoji_2796 = 2130838935;
	public static final int emoji_2797 = 2130838936;
	public static final int emoji_27a1 = 2130838937;
	public static final int emoji_27b0 = 2130838938;
	public static final int emoji_27bf = 2130838939;
	public static final int emoji_2934 = 2130838940;
	public static final int emoji_2935 = 2130838941;
	public static final int emoji_2b05 = 2130838942;
	public static final int emoji_2b06 = 2130838943;
	public static final int emoji_2b07 = 2130838944;
	public static final int emoji_2b1b = 2130838945;
	public static final int emoji_2b1c = 2130838946;
	public static final int emoji_2b50 = 2130838947;
	public static final int emoji_2b55 = 2130838948;
	/**
	 * The names starting with '3' come last because '3' sorts after '2'. This field, 2130838949,
	 * and the three after it end the block.
	 */
	public static final int emoji_3030 = 2130838949;
	public static final int emoji_303d = 2130838950;
	public static final int emoji_3297 = 2130838951;
	/**
	 * The block ends here at place 843 (2130838952 − 2130838109), which confirms the 844 entries.
	 * The next field, ic_emoji_nature_light, is 84 higher. No field here holds any of the 83
	 * values from 2130838953 to 2130839035.
	 */
	public static final int emoji_3299 = 2130838952;
	/**
	 * The eighteen ic_emoji_ fields form six groups of three: a bare name, then _activated, then
	 * _normal, on consecutive values. The bare name comes first because a name that is a prefix of
	 * another sorts before it. _activated comes before _normal because 'a' sorts before 'n'. This
	 * group runs 2130839036 to 2130839038.
	 */
	public static final int ic_emoji_nature_light = 2130839036;
	public static final int ic_emoji_nature_light_activated = 2130839037;
	public static final int ic_emoji_nature_light_normal = 2130839038;
	public static final int ic_emoji_objects_light = 2130839039;
	public static final int ic_emoji_objects_light_activated = 2130839040;
	public static final int ic_emoji_objects_light_normal = 2130839041;
	public static final int ic_emoji_people_light = 2130839042;
	public static final int ic_emoji_people_light_activated = 2130839043;
	public static final int ic_emoji_people_light_normal = 2130839044;
	public static final int ic_emoji_places_light = 2130839045;
	public static final int ic_emoji_places_light_activated = 2130839046;
	public static final int ic_emoji_places_light_normal = 2130839047;
	/**
	 * recent falls between places and symbols in name order, so its group takes 2130839048 to
	 * 2130839050, the fifth of the six groups. The order of the groups comes from the names, not
	 * from any ranking of them.
	 */
	public static final int ic_emoji_recent_light = 2130839048;
	public static final int ic_emoji_recent_light_activated = 2130839049;
	public static final int ic_emoji_recent_light_normal = 2130839050;
	public static final int ic_emoji_symbols_light = 2130839051;
	public static final int ic_emoji_symbols_light_activated = 2130839052;
	public static final int ic_emoji_symbols_light_normal = 2130839053;
	/**
	 * icon_ names sort after every ic_emoji_ name because, at the third character, '_' comes
	 * before 'o'. The three icon_ values are not adjacent: 2130839255 − 2130839123 = 132 and
	 * 2130839378 − 2130839255 = 123. No field here holds the values between them.
	 */
	public static final int icon_clear = 2130839123;
	public static final int icon_magnifier = 2130839255;
	public static final int icon_search = 2130839378;
	/**
	 * This is 210 above icon_search (2130839588 − 2130839378). lv_backtotop, the next field, is 58
	 * above this one. Both still keep the rising order that follows the names.
	 */
	public static final int keyboard_background_holo = 2130839588;
	public static final int lv_backtotop = 2130839646;
	/**
	 * This field has no initializer, which makes it a blank final. It is assigned in the static
	 * block instead. So, unlike the other fields, it is not a compile-time constant. Its value is
	 * not copied into the classes that read it, and it cannot be a case label in a switch. Reading
	 * it makes the class initialize first. Reading one of the constant fields does not.
	 */
	public static final int number_money;
	/**
	 * From here to orca_emoji_more_front_pressed there are thirty fields on unbroken values,
	 * 2130839842 to 2130839871. Where a _normal and a _pressed name share a stem, the _normal one
	 * is always the lower by exactly one, because 'n' sorts before 'p'.
	 */
	public static final int orca_attach_camera_normal = 2130839842;
	public static final int orca_attach_camera_pressed = 2130839843;
	public static final int orca_attach_location_normal = 2130839844;
	public static final int orca_attach_location_pressed = 2130839845;
	public static final int orca_attach_photo_normal = 2130839846;
	public static final int orca_attach_photo_pressed = 2130839847;
	/**
	 * orca_attachments_ sorts after every orca_attach_ name because, at the character after
	 * attach, '_' comes before 'm'. The pair takes 2130839848 and 2130839849, with _reversed above
	 * the bare name.
	 */
	public static final int orca_attachments_arrow = 2130839848;
	public static final int orca_attachments_arrow_reversed = 2130839849;
	public static final int orca_composer_divider_horizontal = 2130839850;
	public static final int orca_composer_divider_vertical = 2130839851;
	/**
	 * popup_active_normal and popup_active_pressed (2130839852, 2130839853) come before
	 * popup_normal and popup_pressed (2130839854, 2130839855). After popup_, 'a' sorts before 'n'.
	 */
	public static final int orca_composer_popup_active_normal = 2130839852;
	public static final int orca_composer_popup_active_pressed = 2130839853;
	public static final int orca_composer_popup_normal = 2130839854;
	public static final int orca_composer_popup_pressed = 2130839855;
	/**
	 * The four tab names run tab, tab_active, tab_dark, tab_pressed on 2130839856 to 2130839859.
	 * The bare name comes first as a prefix, and the rest follow in the order 'a', 'd', 'p'.
	 */
	public static final int orca_composer_tab = 2130839856;
	public static final int orca_composer_tab_active = 2130839857;
	public static final int orca_composer_tab_dark = 2130839858;
	public static final int orca_composer_tab_pressed = 2130839859;
	public static final int orca_composer_top_divider = 2130839860;
	/**
	 * Under orca_emoji_backspace_, back_normal comes before front_normal because "back" sorts
	 * before "front". front_normal comes before front_pressed. The same layout is repeated for the
	 * orca_emoji_more_ fields below, on 2130839869 to 2130839871.
	 */
	public static final int orca_emoji_backspace_back_normal = 2130839861;
	public static final int orca_emoji_backspace_front_normal = 2130839862;
	public static final int orca_emoji_backspace_front_pressed = 2130839863;
	/**
	 * Five category names, from cars to punctuation, take 2130839864 to 2130839868 in name order.
	 * No code here links them to the six ic_emoji_ groups further up.
	 */
	public static final int orca_emoji_category_cars = 2130839864;
	public static final int orca_emoji_category_nature = 2130839865;
	public static final int orca_emoji_category_objects = 2130839866;
	public static final int orca_emoji_category_people = 2130839867;
	public static final int orca_emoji_category_punctuation = 2130839868;
	public static final int orca_emoji_more_back_normal = 2130839869;
	public static final int orca_emoji_more_front_normal = 2130839870;
	public static final int orca_emoji_more_front_pressed = 2130839871;
	/**
	 * _n and _p are adjacent at 2130839992 and 2130839993. This pair comes 121 above
	 * orca_emoji_more_front_pressed, so the values between them are held by no field here.
	 */
	public static final int registered_delete_n = 2130839992;
	public static final int registered_delete_p = 2130839993;
	/**
	 * This is 590 above registered_delete_p (2130840583 − 2130839993). It is the only sym_ name,
	 * and its value fits the rising order all the same.
	 */
	public static final int sym_keyboard_delete_holo_dark = 2130840583;
	/**
	 * turn_off is 2130840596 and turn_on is 2130840597. off comes first only because 'f' sorts
	 * before 'n' at the second character after turn_.
	 */
	public static final int turn_off = 2130840596;
	public static final int turn_on = 2130840597;
	/**
	 * wheel_bg and wheel_val are 2130840652 and 2130840654, so 2130840653 sits between them and no
	 * field here holds it. wheel_val is the highest value in the class.
	 */
	public static final int wheel_bg = 2130840652;
	public static final int wheel_val = 2130840654;

	static {
		// The static block runs once, when the class is initialized, and this is the only place
		// number_money is set. Java requires a blank static final to be assigned exactly once
		// here: removing the assignment or adding a second one fails to compile. The value
		// 2130839823 lies between lv_backtotop (2130839646) and orca_attach_camera_normal
		// (2130839842), so it keeps the rising order of the names. Because it is read at run time,
		// changing it takes effect without rebuilding the classes that read it.
		number_money = 2130839823;
	}
}
