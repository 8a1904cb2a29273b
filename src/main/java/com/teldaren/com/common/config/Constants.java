/*
 * Holds fixed lookup data as JSON text in static string fields: one array of country records and,
 * for each of three languages, a tag table and a theme table. Nothing here parses the text, so
 * each string must stay valid JSON for whatever code reads it. The per-language variants share one
 * key set, so a given key selects the matching label in each language. There are no methods, no
 * state beyond the fields themselves and no required call order; every value is built when the
 * class is initialised.
 */
package com.teldaren.com.common.config;

/**
 * Every field is public, static and not final, so any code can read it without an instance and can
 * also assign a new string to it. Such an assignment is seen by every later reader that loads this
 * class through the same class loader. The class declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state of its own. Because the literals hold
 * Chinese and Arabic text, the source must be compiled with the encoding it is saved in, or those
 * labels come out garbled.
 */
public class Constants {

    /**
     * JSON array built from one string literal per record, each with an id, a name, a two-letter
     * shortname, a flag file, a cid, a disorder and an enabled flag. Records run in ascending id
     * order from 1 to 1890. The flag is the lower-cased shortname plus .png, so HK gives hk.png.
     * Every cid -1 record has disorder 999 and enabled false. Disorder is not unique: SG, TH and
     * TW all have 15, and IN is enabled with 999, so a sort on it alone leaves ties. Only the last
     * literal lacks a trailing comma; a record added after it needs one.
     */
    public static String conutryContent = "[" +
            "{\"id\":1,\"name\":\"United States of America\",\"shortname\":\"US\",\"flag\":\"us.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":7,\"name\":\"Russia\",\"shortname\":\"RU\",\"flag\":\"ru.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":11,\"name\":\"Canada\",\"shortname\":\"CA\",\"flag\":\"ca.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":20,\"name\":\"Egypt\",\"shortname\":\"EG\",\"flag\":\"eg.png\",\"cid\":7,\"disorder\":17,\"enabled\":true}," +
            "{\"id\":27,\"name\":\"South Africa\",\"shortname\":\"ZA\",\"flag\":\"za.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":30,\"name\":\"Greece\",\"shortname\":\"GR\",\"flag\":\"gr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":31,\"name\":\"Netherlands\",\"shortname\":\"NL\",\"flag\":\"nl.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":32,\"name\":\"Belgium\",\"shortname\":\"BE\",\"flag\":\"be.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":33,\"name\":\"France\",\"shortname\":\"FR\",\"flag\":\"fr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":34,\"name\":\"Spain\",\"shortname\":\"ES\",\"flag\":\"es.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":36,\"name\":\"Hungary\",\"shortname\":\"HU\",\"flag\":\"hu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":39,\"name\":\"Italy\",\"shortname\":\"IT\",\"flag\":\"it.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":40,\"name\":\"Romania\",\"shortname\":\"RO\",\"flag\":\"ro.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":41,\"name\":\"Switzerland\",\"shortname\":\"CH\",\"flag\":\"ch.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":43,\"name\":\"Austria\",\"shortname\":\"AT\",\"flag\":\"at.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":44,\"name\":\"United Kiongdom\",\"shortname\":\"GB\",\"flag\":\"gb.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":45,\"name\":\"Denmark\",\"shortname\":\"DK\",\"flag\":\"dk.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":46,\"name\":\"Sweden\",\"shortname\":\"SE\",\"flag\":\"se.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":47,\"name\":\"Norway\",\"shortname\":\"NO\",\"flag\":\"no.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":48,\"name\":\"Poland\",\"shortname\":\"PL\",\"flag\":\"pl.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":49,\"name\":\"Germany\",\"shortname\":\"DE\",\"flag\":\"de.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":51,\"name\":\"Peru\",\"shortname\":\"PE\",\"flag\":\"pe.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":52,\"name\":\"Mexico\",\"shortname\":\"MX\",\"flag\":\"mx.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":53,\"name\":\"Cuba\",\"shortname\":\"CU\",\"flag\":\"cu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":54,\"name\":\"Argentina\",\"shortname\":\"AR\",\"flag\":\"ar.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":55,\"name\":\"Brazil\",\"shortname\":\"BR\",\"flag\":\"br.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":56,\"name\":\"Chile\",\"shortname\":\"CL\",\"flag\":\"cl.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":57,\"name\":\"Colombia\",\"shortname\":\"CO\",\"flag\":\"co.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":58,\"name\":\"Venezuela\",\"shortname\":\"VE\",\"flag\":\"ve.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":60,\"name\":\"Malaysia\",\"shortname\":\"MY\",\"flag\":\"my.png\",\"cid\":1,\"disorder\":12,\"enabled\":true}," +
            "{\"id\":61,\"name\":\"Australia\",\"shortname\":\"AU\",\"flag\":\"au.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":62,\"name\":\"Indonesia\",\"shortname\":\"ID\",\"flag\":\"id.png\",\"cid\":1,\"disorder\":6,\"enabled\":true}," +
            "{\"id\":63,\"name\":\"Philippines\",\"shortname\":\"PH\",\"flag\":\"ph.png\",\"cid\":1,\"disorder\":14,\"enabled\":true}," +
            "{\"id\":64,\"name\":\"New Zealand\",\"shortname\":\"NZ\",\"flag\":\"nz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":65,\"name\":\"Singapore\",\"shortname\":\"SG\",\"flag\":\"sg.png\",\"cid\":1,\"disorder\":15,\"enabled\":true}," +
            "{\"id\":66,\"name\":\"Thailand\",\"shortname\":\"TH\",\"flag\":\"th.png\",\"cid\":1,\"disorder\":15,\"enabled\":true}," +
            "{\"id\":81,\"name\":\"Japan\",\"shortname\":\"JP\",\"flag\":\"jp.png\",\"cid\":1,\"disorder\":8,\"enabled\":true}," +
            "{\"id\":82,\"name\":\"Korea\",\"shortname\":\"KR\",\"flag\":\"kr.png\",\"cid\":1,\"disorder\":9,\"enabled\":true}," +
            "{\"id\":84,\"name\":\"Vietnam\",\"shortname\":\"VN\",\"flag\":\"vn.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":86,\"name\":\"CHINA\",\"shortname\":\"CN\",\"flag\":\"cn.png\",\"cid\":1,\"disorder\":1,\"enabled\":false}," +
            "{\"id\":90,\"name\":\"Turkey\",\"shortname\":\"TR\",\"flag\":\"tr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":91,\"name\":\"India\",\"shortname\":\"IN\",\"flag\":\"in.png\",\"cid\":1,\"disorder\":999,\"enabled\":true}," +
            "{\"id\":92,\"name\":\"Pakistan\",\"shortname\":\"PK\",\"flag\":\"pk.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":93,\"name\":\"Afghanistan\",\"shortname\":\"AF\",\"flag\":\"af.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":94,\"name\":\"Sri Lanka\",\"shortname\":\"LK\",\"flag\":\"lk.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":95,\"name\":\"Myanmar\",\"shortname\":\"MM\",\"flag\":\"mm.png\",\"cid\":1,\"disorder\":10,\"enabled\":true}," +
            "{\"id\":98,\"name\":\"Iran\",\"shortname\":\"IR\",\"flag\":\"ir.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":212,\"name\":\"Morocco\",\"shortname\":\"MA\",\"flag\":\"ma.png\",\"cid\":7,\"disorder\":24,\"enabled\":true}," +
            "{\"id\":213,\"name\":\"Algeria\",\"shortname\":\"DZ\",\"flag\":\"dz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":216,\"name\":\"Tunisia\",\"shortname\":\"TN\",\"flag\":\"tn.png\",\"cid\":7,\"disorder\":33,\"enabled\":true}," +
            "{\"id\":218,\"name\":\"Libya\",\"shortname\":\"LY\",\"flag\":\"ly.png\",\"cid\":7,\"disorder\":23,\"enabled\":true}," +
            "{\"id\":220,\"name\":\"Gambia\",\"shortname\":\"GM\",\"flag\":\"gm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":221,\"name\":\"Senegal\",\"shortname\":\"SN\",\"flag\":\"sn.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":222,\"name\":\"Mauritania\",\"shortname\":\"MR\",\"flag\":\"mr.png\",\"cid\":7,\"disorder\":25,\"enabled\":true}," +
            "{\"id\":223,\"name\":\"Mali\",\"shortname\":\"ML\",\"flag\":\"ml.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":224,\"name\":\"Guinea\",\"shortname\":\"GN\",\"flag\":\"gn.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":225,\"name\":\"Republic of Ivory Coast\",\"shortname\":\"KT\",\"flag\":\"kt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":226,\"name\":\"Burkina-faso\",\"shortname\":\"BF\",\"flag\":\"bf.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":227,\"name\":\"Niger\",\"shortname\":\"NE\",\"flag\":\"ne.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":228,\"name\":\"Togo\",\"shortname\":\"TG\",\"flag\":\"tg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":229,\"name\":\"Benin\",\"shortname\":\"BJ\",\"flag\":\"bj.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":230,\"name\":\"Mauritius\",\"shortname\":\"MU\",\"flag\":\"mu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":231,\"name\":\"Liberia\",\"shortname\":\"LR\",\"flag\":\"lr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":232,\"name\":\"Sierra Leone\",\"shortname\":\"SL\",\"flag\":\"sl.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":233,\"name\":\"Ghana\",\"shortname\":\"GH\",\"flag\":\"gh.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":234,\"name\":\"Nigeria\",\"shortname\":\"NG\",\"flag\":\"ng.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":235,\"name\":\"Chad\",\"shortname\":\"TD\",\"flag\":\"td.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":236,\"name\":\"Central African Republic\",\"shortname\":\"CF\",\"flag\":\"cf.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":237,\"name\":\"Cameroon\",\"shortname\":\"CM\",\"flag\":\"cm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":239,\"name\":\"Sao Tome and Principe\",\"shortname\":\"ST\",\"flag\":\"st.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":241,\"name\":\"Gabon\",\"shortname\":\"GA\",\"flag\":\"ga.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":242,\"name\":\"Congo\",\"shortname\":\"CG\",\"flag\":\"cg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":243,\"name\":\"Zaire\",\"shortname\":\"ZR\",\"flag\":\"zr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":244,\"name\":\"Angola\",\"shortname\":\"AO\",\"flag\":\"ao.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":248,\"name\":\"Seychelles\",\"shortname\":\"SC\",\"flag\":\"sc.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":249,\"name\":\"Sudan\",\"shortname\":\"SD\",\"flag\":\"sd.png\",\"cid\":7,\"disorder\":30,\"enabled\":true}," +
            "{\"id\":251,\"name\":\"Ethiopia\",\"shortname\":\"ET\",\"flag\":\"et.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":252,\"name\":\"Somalia\",\"shortname\":\"SO\",\"flag\":\"so.png\",\"cid\":7,\"disorder\":31,\"enabled\":true}," +
            "{\"id\":253,\"name\":\"Djibouti\",\"shortname\":\"DJ\",\"flag\":\"dj.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":254,\"name\":\"Kenya\",\"shortname\":\"KE\",\"flag\":\"ke.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":255,\"name\":\"Tanzania\",\"shortname\":\"TZ\",\"flag\":\"tz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":256,\"name\":\"Uganda\",\"shortname\":\"UG\",\"flag\":\"ug.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":257,\"name\":\"Burundi\",\"shortname\":\"BI\",\"flag\":\"bi.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":258,\"name\":\"Mozambique\",\"shortname\":\"MZ\",\"flag\":\"mz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":260,\"name\":\"Zambia\",\"shortname\":\"ZM\",\"flag\":\"zm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":261,\"name\":\"Madagascar\",\"shortname\":\"MG\",\"flag\":\"mg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":263,\"name\":\"Zimbabwe\",\"shortname\":\"ZW\",\"flag\":\"zw.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":264,\"name\":\"Namibia\",\"shortname\":\"NA\",\"flag\":\"na.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":265,\"name\":\"Malawi\",\"shortname\":\"MW\",\"flag\":\"mw.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":266,\"name\":\"Lesotho\",\"shortname\":\"LS\",\"flag\":\"ls.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":267,\"name\":\"Botswana\",\"shortname\":\"BW\",\"flag\":\"bw.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":268,\"name\":\"Swaziland\",\"shortname\":\"SZ\",\"flag\":\"sz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":269,\"name\":\"Comoros\",\"shortname\":\"KM\",\"flag\":\"km.png\",\"cid\":7,\"disorder\":20,\"enabled\":true}," +
            "{\"id\":327,\"name\":\"Kazakstan\",\"shortname\":\"KZ\",\"flag\":\"kz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":331,\"name\":\"Kyrgyzstan\",\"shortname\":\"KG\",\"flag\":\"kg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":350,\"name\":\"Gibraltar\",\"shortname\":\"GI\",\"flag\":\"gi.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":351,\"name\":\"Portugal\",\"shortname\":\"PT\",\"flag\":\"pt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":352,\"name\":\"Luxembourg\",\"shortname\":\"LU\",\"flag\":\"lu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":353,\"name\":\"Ireland\",\"shortname\":\"IE\",\"flag\":\"ie.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":354,\"name\":\"Iceland\",\"shortname\":\"IS\",\"flag\":\"is.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":355,\"name\":\"Albania\",\"shortname\":\"AL\",\"flag\":\"al.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":356,\"name\":\"Malta\",\"shortname\":\"MT\",\"flag\":\"mt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":357,\"name\":\"Cyprus\",\"shortname\":\"CY\",\"flag\":\"cy.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":358,\"name\":\"Finland\",\"shortname\":\"FI\",\"flag\":\"fi.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":359,\"name\":\"Bulgaria\",\"shortname\":\"BG\",\"flag\":\"bg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":370,\"name\":\"Lithuania\",\"shortname\":\"LT\",\"flag\":\"lt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":371,\"name\":\"Latvia\",\"shortname\":\"LV\",\"flag\":\"lv.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":372,\"name\":\"Estonia\",\"shortname\":\"EE\",\"flag\":\"ee.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":373,\"name\":\"Moldova, Republic of\",\"shortname\":\"MD\",\"flag\":\"md.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":374,\"name\":\"Armenia\",\"shortname\":\"AM\",\"flag\":\"am.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":375,\"name\":\"Belarus\",\"shortname\":\"BY\",\"flag\":\"by.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":376,\"name\":\"Andorra\",\"shortname\":\"AD\",\"flag\":\"ad.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":377,\"name\":\"Monaco\",\"shortname\":\"MC\",\"flag\":\"mc.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":378,\"name\":\"San Marino\",\"shortname\":\"SM\",\"flag\":\"sm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":380,\"name\":\"Ukraine\",\"shortname\":\"UA\",\"flag\":\"ua.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":381,\"name\":\"Yugoslavia\",\"shortname\":\"YU\",\"flag\":\"yu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":386,\"name\":\"Slovenia\",\"shortname\":\"SI\",\"flag\":\"si.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":420,\"name\":\"Czech\",\"shortname\":\"CZ\",\"flag\":\"cz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":421,\"name\":\"Slovakia\",\"shortname\":\"SK\",\"flag\":\"sk.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":423,\"name\":\"Liechtenstein\",\"shortname\":\"LI\",\"flag\":\"li.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":501,\"name\":\"Belize\",\"shortname\":\"BZ\",\"flag\":\"bz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":502,\"name\":\"Guatemala\",\"shortname\":\"GT\",\"flag\":\"gt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":503,\"name\":\"EI Salvador\",\"shortname\":\"SV\",\"flag\":\"sv.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":504,\"name\":\"Honduras\",\"shortname\":\"HN\",\"flag\":\"hn.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":505,\"name\":\"Nicaragua\",\"shortname\":\"NI\",\"flag\":\"ni.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":506,\"name\":\"Costa Rica\",\"shortname\":\"CR\",\"flag\":\"cr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":507,\"name\":\"Panama\",\"shortname\":\"PA\",\"flag\":\"pa.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":509,\"name\":\"Haiti\",\"shortname\":\"HT\",\"flag\":\"ht.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":591,\"name\":\"Bolivia\",\"shortname\":\"BO\",\"flag\":\"bo.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":592,\"name\":\"Guyana\",\"shortname\":\"GY\",\"flag\":\"gy.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":593,\"name\":\"Ecuador\",\"shortname\":\"EC\",\"flag\":\"ec.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":594,\"name\":\"French Guiana\",\"shortname\":\"GF\",\"flag\":\"gf.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":595,\"name\":\"Paraguay\",\"shortname\":\"PY\",\"flag\":\"py.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":597,\"name\":\"Suriname\",\"shortname\":\"SR\",\"flag\":\"sr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":598,\"name\":\"Uruguay\",\"shortname\":\"UY\",\"flag\":\"uy.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":673,\"name\":\"Brunei Darussalam\",\"shortname\":\"BN\",\"flag\":\"bn.png\",\"cid\":1,\"disorder\":3,\"enabled\":true}," +
            "{\"id\":674,\"name\":\"Nauru\",\"shortname\":\"NR\",\"flag\":\"nr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":675,\"name\":\"Papua New Cuinea\",\"shortname\":\"PG\",\"flag\":\"pg.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":676,\"name\":\"Tonga\",\"shortname\":\"TO\",\"flag\":\"to.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":677,\"name\":\"Solomon Is\",\"shortname\":\"SB\",\"flag\":\"sb.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":679,\"name\":\"Fiji\",\"shortname\":\"FJ\",\"flag\":\"fj.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":682,\"name\":\"Cook Is.\",\"shortname\":\"CK\",\"flag\":\"ck.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":689,\"name\":\"French Polynesia\",\"shortname\":\"PF\",\"flag\":\"pf.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":850,\"name\":\"North Korea\",\"shortname\":\"KP\",\"flag\":\"kp.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":852,\"name\":\"Hong Kong\",\"shortname\":\"HK\",\"flag\":\"hk.png\",\"cid\":1,\"disorder\":5,\"enabled\":true}," +
            "{\"id\":853,\"name\":\"Macau\",\"shortname\":\"MO\",\"flag\":\"mo.png\",\"cid\":1,\"disorder\":11,\"enabled\":true}," +
            "{\"id\":855,\"name\":\"Kampuchea (Cambodia )\",\"shortname\":\"KH\",\"flag\":\"kh.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":856,\"name\":\"Laos\",\"shortname\":\"LA\",\"flag\":\"la.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":880,\"name\":\"Bangladesh\",\"shortname\":\"BD\",\"flag\":\"bd.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":886,\"name\":\"Taiwan\",\"shortname\":\"TW\",\"flag\":\"tw.png\",\"cid\":1,\"disorder\":15,\"enabled\":true}," +
            "{\"id\":960,\"name\":\"Maldives\",\"shortname\":\"MV\",\"flag\":\"mv.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":961,\"name\":\"Lebanon\",\"shortname\":\"LB\",\"flag\":\"lb.png\",\"cid\":7,\"disorder\":22,\"enabled\":true}," +
            "{\"id\":962,\"name\":\"Jordan\",\"shortname\":\"JO\",\"flag\":\"jo.png\",\"cid\":7,\"disorder\":19,\"enabled\":true}," +
            "{\"id\":963,\"name\":\"Syrian Arab Republic\",\"shortname\":\"SY\",\"flag\":\"sy.png\",\"cid\":7,\"disorder\":32,\"enabled\":true}," +
            "{\"id\":964,\"name\":\"Iraq\",\"shortname\":\"IQ\",\"flag\":\"iq.png\",\"cid\":7,\"disorder\":18,\"enabled\":true}," +
            "{\"id\":965,\"name\":\"Kuwait\",\"shortname\":\"KW\",\"flag\":\"kw.png\",\"cid\":7,\"disorder\":21,\"enabled\":true}," +
            "{\"id\":966,\"name\":\"Saudi Arabia\",\"shortname\":\"SA\",\"flag\":\"sa.png\",\"cid\":7,\"disorder\":29,\"enabled\":true}," +
            "{\"id\":967,\"name\":\"Yemen\",\"shortname\":\"YE\",\"flag\":\"ye.png\",\"cid\":7,\"disorder\":34,\"enabled\":true}," +
            "{\"id\":968,\"name\":\"Oman\",\"shortname\":\"OM\",\"flag\":\"om.png\",\"cid\":7,\"disorder\":26,\"enabled\":true}," +
            "{\"id\":970,\"name\":\"Palestinian Territory\",\"shortname\":\"BL\",\"flag\":\"bl.png\",\"cid\":7,\"disorder\":27,\"enabled\":true}," +
            "{\"id\":971,\"name\":\"United Arab Emirates\",\"shortname\":\"AE\",\"flag\":\"ae.png\",\"cid\":7,\"disorder\":16,\"enabled\":true}," +
            "{\"id\":972,\"name\":\"Israel\",\"shortname\":\"IL\",\"flag\":\"il.png\",\"cid\":1,\"disorder\":7,\"enabled\":true}," +
            "{\"id\":973,\"name\":\"Bahrain\",\"shortname\":\"BH\",\"flag\":\"bh.png\",\"cid\":1,\"disorder\":2,\"enabled\":true}," +
            "{\"id\":974,\"name\":\"Qatar\",\"shortname\":\"QA\",\"flag\":\"qa.png\",\"cid\":7,\"disorder\":28,\"enabled\":true}," +
            "{\"id\":975,\"name\":\"Bhutan\",\"shortname\":\"BT\",\"flag\":\"bt.png\",\"cid\":1,\"disorder\":4,\"enabled\":true}," +
            "{\"id\":976,\"name\":\"Mongolia\",\"shortname\":\"MN\",\"flag\":\"mn.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":977,\"name\":\"Nepal\",\"shortname\":\"NP\",\"flag\":\"np.png\",\"cid\":1,\"disorder\":13,\"enabled\":true}," +
            "{\"id\":992,\"name\":\"Tajikstan\",\"shortname\":\"TJ\",\"flag\":\"tj.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":993,\"name\":\"Turkmenistan\",\"shortname\":\"TM\",\"flag\":\"tm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":994,\"name\":\"Azerbaijan\",\"shortname\":\"AZ\",\"flag\":\"az.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":995,\"name\":\"Georgia\",\"shortname\":\"GE\",\"flag\":\"ge.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":998,\"name\":\"Uzbekistan\",\"shortname\":\"UZ\",\"flag\":\"uz.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1242,\"name\":\"Bahamas\",\"shortname\":\"BS\",\"flag\":\"bs.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1246,\"name\":\"Barbados\",\"shortname\":\"BB\",\"flag\":\"bb.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1264,\"name\":\"Anguilla\",\"shortname\":\"AI\",\"flag\":\"ai.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1268,\"name\":\"Antigua and Barbuda\",\"shortname\":\"AG\",\"flag\":\"ag.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1441,\"name\":\"Bermuda Is.\",\"shortname\":\"BM\",\"flag\":\"bm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1473,\"name\":\"Grenada\",\"shortname\":\"GD\",\"flag\":\"gd.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1664,\"name\":\"Montserrat Is\",\"shortname\":\"MS\",\"flag\":\"ms.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1671,\"name\":\"Guam\",\"shortname\":\"GU\",\"flag\":\"gu.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1758,\"name\":\"St.Lucia\",\"shortname\":\"LC\",\"flag\":\"lc.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1784,\"name\":\"Saint Vincent\",\"shortname\":\"VC\",\"flag\":\"vc.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1787,\"name\":\"Puerto Rico\",\"shortname\":\"PR\",\"flag\":\"pr.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1868,\"name\":\"Trinidad and Tobago\",\"shortname\":\"TT\",\"flag\":\"tt.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1876,\"name\":\"Jamaica\",\"shortname\":\"JM\",\"flag\":\"jm.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}," +
            "{\"id\":1890,\"name\":\"Dominica Rep.\",\"shortname\":\"DO\",\"flag\":\"do.png\",\"cid\":-1,\"disorder\":999,\"enabled\":false}" +
            "]";

    /**
     * JSON object with two nested maps: eval, with keys "1" to "11", and occ, with keys "1" to
     * "15", each mapping to a Chinese label. The keys are JSON strings, so a lookup must use "3",
     * not the number 3. The newlines and tabs only lay out the text; JSON parsers skip whitespace
     * between tokens, so they do not change the parsed result. The English and Arabic variants use
     * the same group names and keys, so occ "10" names one entry in all three tables. A key added
     * here must also be added to both of the others.
     */
    public static String tagContentZh = "{\n" +
            "\t\"eval\": {\n" +
            "\t\t\"1\": \"游泳\",\n" +
            "\t\t\"2\": \"跳舞\",\n" +
            "\t\t\"3\": \"小提琴\",\n" +
            "\t\t\"4\": \"钢琴\",\n" +
            "\t\t\"5\": \"绘画师\",\n" +
            "\t\t\"6\": \"旅行\",\n" +
            "\t\t\"7\": \"英语\",\n" +
            "\t\t\"8\": \"阿语\",\n" +
            "\t\t\"9\": \"跑步\",\n" +
            "\t\t\"10\": \"唱歌\",\n" +
            "\t\t\"11\": \"聊天\"\n" +
            "\t},\n" +
            "\t\"occ\": {\n" +
            "\t\t\"1\": \"护士\",\n" +
            "\t\t\"2\": \"拉拉队长\",\n" +
            "\t\t\"3\": \"女侍\",\n" +
            "\t\t\"4\": \"学生\",\n" +
            "\t\t\"5\": \"模特\",\n" +
            "\t\t\"6\": \"歌手\",\n" +
            "\t\t\"7\": \"舞者\",\n" +
            "\t\t\"8\": \"厨师\",\n" +
            "\t\t\"9\": \"女仆\",\n" +
            "\t\t\"10\": \"医生\",\n" +
            "\t\t\"11\": \"老师\",\n" +
            "\t\t\"12\": \"演员\",\n" +
            "\t\t\"13\": \"瑜伽\",\n" +
            "\t\t\"14\": \"教练\",\n" +
            "\t\t\"15\": \"自由职业\"\n" +
            "\t}\n" +
            "}";

    /**
     * English labels for the same eval and occ keys; for example eval "8" is Arabic here and 阿语 in
     * the Chinese table. Every operand of the + chain is a string literal, so under the Java
     * language rules the whole initialiser is a constant expression evaluated once, not on each
     * read. Within each nested map only the last pair has no trailing comma. The eval block closes
     * with a brace followed by a comma because occ comes after it, while occ closes with a bare
     * brace because it is last. Reordering the two blocks means moving that comma too.
     */
    public static String tagContentEn = "{\n" +
            "\t\"eval\": {\n" +
            "\t\t\"1\": \"Swim\",\n" +
            "\t\t\"2\": \"Dance\",\n" +
            "\t\t\"3\": \"Violin\",\n" +
            "\t\t\"4\": \"Piano\",\n" +
            "\t\t\"5\": \"Paint\",\n" +
            "\t\t\"6\": \"Travel\",\n" +
            "\t\t\"7\": \"English\",\n" +
            "\t\t\"8\": \"Arabic\",\n" +
            "\t\t\"9\": \"Run\",\n" +
            "\t\t\"10\": \"Sing\",\n" +
            "\t\t\"11\": \"Chat\"\n" +
            "\t},\n" +
            "\t\"occ\": {\n" +
            "\t\t\"1\": \"Nurse\",\n" +
            "\t\t\"2\": \"Cheerleader\",\n" +
            "\t\t\"3\": \"Waitress\",\n" +
            "\t\t\"4\": \"Student\",\n" +
            "\t\t\"5\": \"Model\",\n" +
            "\t\t\"6\": \"Singer\",\n" +
            "\t\t\"7\": \"Dancer\",\n" +
            "\t\t\"8\": \"Cooker\",\n" +
            "\t\t\"9\": \"Maid\",\n" +
            "\t\t\"10\": \"Doctor\",\n" +
            "\t\t\"11\": \"Teacther\",\n" +
            "\t\t\"12\": \"Actor\",\n" +
            "\t\t\"13\": \"Yoga\",\n" +
            "\t\t\"14\": \"Trainer\",\n" +
            "\t\t\"15\": \"Freelancer\"\n" +
            "\t}\n" +
            "}";

    /**
     * Arabic labels for the same eval and occ keys. Only the values differ from the other two
     * tables: the keys, braces, commas and tab layout are identical, so one parsing path serves
     * every language. The values are right-to-left text, but they sit inside ordinary JSON string
     * quotes, and none of them contains a double quote or a backslash, so none needs escaping. A
     * new label containing either character would have to be escaped twice: once for JSON, and
     * again so that the Java literal produces that JSON escape. A value with a space, such as occ
     * "15", needs no special handling.
     */
    public static String tagContentAr = "{\n" +
            "\t\"eval\": {\n" +
            "\t\t\"1\": \"سباحه\",\n" +
            "\t\t\"2\": \"رقص\",\n" +
            "\t\t\"3\": \"كمان\",\n" +
            "\t\t\"4\": \"بيانو\",\n" +
            "\t\t\"5\": \"رسم\",\n" +
            "\t\t\"6\": \"السفر\",\n" +
            "\t\t\"7\": \"الإنجليزية\",\n" +
            "\t\t\"8\": \"اللغة العربية\",\n" +
            "\t\t\"9\": \"الركض\",\n" +
            "\t\t\"10\": \"الغناء\",\n" +
            "\t\t\"11\": \"الدردشة\"\n" +
            "\t},\n" +
            "\t\"occ\": {\n" +
            "\t\t\"1\": \"ممرضة\",\n" +
            "\t\t\"2\": \"المشجع\",\n" +
            "\t\t\"3\": \"جرسونة\",\n" +
            "\t\t\"4\": \"طالب\",\n" +
            "\t\t\"5\": \"عارضة أزياء\",\n" +
            "\t\t\"6\": \"مغن\",\n" +
            "\t\t\"7\": \"راقصة\",\n" +
            "\t\t\"8\": \"طباخ\",\n" +
            "\t\t\"9\": \"خادمة\",\n" +
            "\t\t\"10\": \"طبيب\",\n" +
            "\t\t\"11\": \"مدرس\",\n" +
            "\t\t\"12\": \"ممثل\",\n" +
            "\t\t\"13\": \"يوقا\",\n" +
            "\t\t\"14\": \"مدرب\",\n" +
            "\t\t\"15\": \"عمل مستقل\"\n" +
            "\t}\n" +
            "}";

    /**
     * Flat JSON object, not nested like the tag tables, mapping string keys "1" to "8" to Chinese
     * theme labels, indented with two spaces rather than tabs. The JSON standard treats an
     * object's members as unordered, so a reader should look labels up by key and not rely on the
     * listed order. The English and Arabic theme strings carry the same eight keys, and any key
     * added or removed must change all three together. As in the tag tables, only the last pair
     * has no trailing comma before the closing brace.
     */
    public static String themeContentZh = "{\n" +
            "  \"1\": \"交友\",\n" +
            "  \"2\": \"恋爱\",\n" +
            "  \"3\": \"搞笑\",\n" +
            "  \"4\": \"娱乐\",\n" +
            "  \"5\": \"音乐\",\n" +
            "  \"6\": \"运动\",\n" +
            "  \"7\": \"家族\",\n" +
            "  \"8\": \"游戏\"\n" +
            "}";

    /**
     * English labels for the same eight theme keys; for example key "7" gives Family here and 家族
     * in the Chinese table. A key looked up in only one language's table has no counterpart to
     * fall back on, so the three theme strings must stay aligned. The two-space indent and the
     * newlines are layout only: JSON parsers ignore them, so reformatting the text leaves the
     * parsed map unchanged as long as the quotes, colons and commas stay intact. Keys stay
     * strings, so a lookup for the theme with key 5 must pass "5".
     */
    public static String themeContentEn = "{\n" +
            "  \"1\": \"Friends\",\n" +
            "  \"2\": \"Love\",\n" +
            "  \"3\": \"Funny\",\n" +
            "  \"4\": \"Entertain\",\n" +
            "  \"5\": \"Music\",\n" +
            "  \"6\": \"Sports\",\n" +
            "  \"7\": \"Family\",\n" +
            "  \"8\": \"Game\"\n" +
            "}";

    /**
     * Arabic labels for the same eight theme keys, in the same two-space layout as the other two
     * theme strings, which keeps the parsed maps structurally identical across the three
     * languages. Each label is a plain JSON string with no quotes or backslashes inside, so none
     * needs escaping. The string closes with a bare brace after the "8" pair, which has no
     * trailing comma; a ninth key appended here needs a comma added after "8" and the same key
     * added to the Chinese and English theme strings, or a lookup for it finds an entry in one
     * language only.
     */
    public static String themeContentAr = "{\n" +
            "  \"1\": \"أصدقاء\",\n" +
            "  \"2\": \"حب\",\n" +
            "  \"3\": \"مضحك\",\n" +
            "  \"4\": \"تسلية\",\n" +
            "  \"5\": \"موسيقى\",\n" +
            "  \"6\": \"الرياضة\",\n" +
            "  \"7\": \"العائلة\",\n" +
            "  \"8\": \"لعبه\"\n" +
            "}";
}
