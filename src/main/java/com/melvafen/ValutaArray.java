/*
 * Builds a fixed in-memory currency table once per instance and exposes it both as Valuta objects
 * and as a list of display names. The constructor fills the list in one pass with 160 entries: six
 * placed first, then the rest in ascending id order, which also follows the alphabetical order of
 * the three-letter codes. Callers get the table from getValutaArray or build names with
 * getStringArray, whose positions line up one for one with the Valuta list, so an index chosen
 * from the names maps back to the same Valuta. Nothing is loaded from outside, so changing the set
 * means editing the constructor.
 */
package com.melvafen;

import java.util.ArrayList;

public class ValutaArray {
	/**
	 * Package-private and filled at field initialization before the constructor body runs, so it
	 * is not null once construction completes; insertion order is the order callers see.
	 */
	ArrayList<Valuta> valutaArray = new ArrayList<Valuta>();
	/**
	 * Each Valuta call passes a numeric id, a display name, a three-letter code and a symbol, in
	 * that order. Ids run from 1 to 159, each once except 47, so the id alone does not pick out a
	 * single position.
	 */
	public ValutaArray(){
	// These first six rows sit out of id order ahead of the rest, so they lead any list built from
	// this table; their ids 144, 44, 26, 47, 8 and 31 are skipped in the sorted run below.
	valutaArray.add(new Valuta(144,"United States Dollar", "USD", "$"));
	// Symbols such as this one are non-ASCII literals, so the source must be compiled with an
	// encoding that matches how the file is saved, such as UTF-8, or the characters come out
	// changed.
	valutaArray.add(new Valuta(44,"Euro", "EUR", "€"));
	valutaArray.add(new Valuta(26,"Canadian Dollar","CAD","$"));
	valutaArray.add(new Valuta(47,"British Pound Sterling", "GBP", "£"));
	valutaArray.add(new Valuta(8,"Australian Dollar", "AUD", "$"));
	valutaArray.add(new Valuta(31,"Chinese Yuan", "CNY", "¥"));
	// From here ids climb by one while the codes run alphabetically, from AED at 1 up to ZWL at
	// 159, with gaps only where an id already appeared in the first six rows.
	valutaArray.add(new Valuta(1,"United Arab Emirates Dirham", "AED", "د.إ"));
	valutaArray.add(new Valuta(2,"Afghan Afghani", "AFN", "Afs"));
	valutaArray.add(new Valuta(3,"Albanian Lek", "ALL", "L"));
	// Where no short sign is given, the code itself is repeated as the symbol, as here and for
	// AZN, BGN and others, so callers showing symbols get three letters in those rows.
	valutaArray.add(new Valuta(4,"Armenian Dram", "AMD", "AMD"));
	valutaArray.add(new Valuta(5,"Netherlands Antillean Guilder", "ANG", "NAƒ"));
	valutaArray.add(new Valuta(6,"Angolan Kwanza", "AOA", "Kz"));
	// Symbols are not unique: "$" appears for USD, CAD, ARS and several more, and "£" and "kr"
	// recur, so a symbol cannot be mapped back to one currency.
	valutaArray.add(new Valuta(7,"Argentine Peso", "ARS", "$"));
	valutaArray.add(new Valuta(9,"Aruban Florin", "AWG", "ƒ"));
	valutaArray.add(new Valuta(10,"Azerbaijani Manat", "AZN", "AZN"));
	valutaArray.add(new Valuta(11,"Bosnia-Herzegovina Convertible", "BAM", "KM"));
	valutaArray.add(new Valuta(12,"Barbadian Dollar", "BBD", "Bds$"));
	valutaArray.add(new Valuta(13,"Bangladeshi Taka", "BDT", "৳"));
	valutaArray.add(new Valuta(14,"Bulgarian Lev", "BGN", "BGN"));
	valutaArray.add(new Valuta(15,"Bahraini Dinar", "BHD", ".د.ب"));
	valutaArray.add(new Valuta(16,"Burundian Franc", "BIF", "FBu"));
	valutaArray.add(new Valuta(17,"Bermudan Dollar", "BMD", "BD$"));
	valutaArray.add(new Valuta(18,"Brunei Dollar", "BND", "B$"));
	valutaArray.add(new Valuta(19,"Bolivian Boliviano", "BOB", "Bs."));
	valutaArray.add(new Valuta(20,"Brazilian Real", "BRL", "R$"));
	valutaArray.add(new Valuta(21,"Bahamian Dollar", "BSD", "B$"));
	valutaArray.add(new Valuta(22,"Bhutanese Ngultrum", "BTN", "Nu."));
	valutaArray.add(new Valuta(23,"Botswanan Pula", "BWP", "P"));
	valutaArray.add(new Valuta(24,"Belarusian Ruble", "BYR", "Br"));
	valutaArray.add(new Valuta(25,"Belize Dollar", "BZD", "BZ$"));
	valutaArray.add(new Valuta(27,"Congolese Franc", "CDF", "F"));
	valutaArray.add(new Valuta(28,"Swiss Franc", "CHF", "Fr."));
	valutaArray.add(new Valuta(29,"Chilean Unit of Account (UF)", "CLF", "$"));
	valutaArray.add(new Valuta(30,"Chilean Peso", "CLP", "$"));
	valutaArray.add(new Valuta(32,"Colombian Peso", "COP", "$"));
	valutaArray.add(new Valuta(33,"Costa Rican Colon", "CRC", "₡"));
	valutaArray.add(new Valuta(34,"Cuban Peso", "CUP", "$"));
	valutaArray.add(new Valuta(35,"Cape Verdean Escudo", "CVE", "Esc"));
	valutaArray.add(new Valuta(36,"Czech Republic Koruna", "CZK", "Kč"));
	valutaArray.add(new Valuta(37,"Djiboutian Franc", "DJF", "Fdj"));
	valutaArray.add(new Valuta(38,"Danish Krone", "DKK", "Kr"));
	valutaArray.add(new Valuta(39,"Dominican Peso", "DOP", "RD$"));
	valutaArray.add(new Valuta(40,"Algerian Dinar", "DZD", "د.ج"));
	valutaArray.add(new Valuta(41,"Estonian Kroon", "EEK", "KR"));
	valutaArray.add(new Valuta(42,"Egyptian Pound", "EGP", "Nfa"));
	valutaArray.add(new Valuta(43,"Ethiopian Birr", "ETB", "Br"));
	valutaArray.add(new Valuta(45,"Fijian Dollar", "FJD", "FJ$"));
	valutaArray.add(new Valuta(46,"Falkland Islands Pound", "FKP", "£"));
	// Id 47 with the same name, code and symbol was already added at the top, so the list holds
	// this currency twice and getStringArray returns its name twice.
	valutaArray.add(new Valuta(47,"British Pound Sterling", "GBP", "£"));
	valutaArray.add(new Valuta(48,"Georgian Lari", "GEL", "GEL"));
	valutaArray.add(new Valuta(49,"Ghanaian Cedi", "GHS", "GH₵"));
	valutaArray.add(new Valuta(50,"Gibraltar Pound", "GIP", "£"));
	valutaArray.add(new Valuta(51,"Gambian Dalasi", "GMD", "D"));
	valutaArray.add(new Valuta(52,"Guinean Franc", "GNF", "FG"));
	valutaArray.add(new Valuta(53,"Guatemalan Quetzal", "GTQ", "Q"));
	valutaArray.add(new Valuta(54,"Guyanaese Dollar", "GYD", "GY$"));
	valutaArray.add(new Valuta(55,"Hong Kong Dollar", "HKD", "HK$"));
	valutaArray.add(new Valuta(56,"Honduran Lempira", "HNL", "L"));
	valutaArray.add(new Valuta(57,"Croatian Kuna", "HRK", "kn"));
	valutaArray.add(new Valuta(58,"Haitian Gourde", "HTG", "G"));
	valutaArray.add(new Valuta(59,"Hungarian Forint", "HUF", "Ft"));
	valutaArray.add(new Valuta(60,"Indonesian Rupiah", "IDR", "Rp"));
	valutaArray.add(new Valuta(61,"Israeli New Sheqel", "ILS", "₪"));
	valutaArray.add(new Valuta(62,"Indian Rupee", "INR", "₨"));
	valutaArray.add(new Valuta(63,"Iraqi Dinar", "IQD", "د.ع"));
	valutaArray.add(new Valuta(64,"Iranian Rial", "IRR", "IRR"));
	valutaArray.add(new Valuta(65,"Icelandic Krona", "ISK", "kr"));
	valutaArray.add(new Valuta(66,"Jersey Pound", "JEP", "J$"));
	valutaArray.add(new Valuta(67,"Jamaican Dollar", "JMD", "$"));
	valutaArray.add(new Valuta(68,"Jordanian Dinar", "JOD", "JOD"));
	valutaArray.add(new Valuta(69,"Japanese Yen", "JPY", "¥"));
	valutaArray.add(new Valuta(70,"Kenyan Shilling", "KES", "KSh"));
	valutaArray.add(new Valuta(71,"Kyrgystani Som", "KGS", "сом"));
	valutaArray.add(new Valuta(72,"Cambodian Riel", "KHR", "៛"));
	valutaArray.add(new Valuta(73,"Comorian Franc", "KMF", "KMF"));
	valutaArray.add(new Valuta(74,"North Korean Won", "KPW", "W"));
	valutaArray.add(new Valuta(75,"South Korean Won", "KRW", "W"));
	valutaArray.add(new Valuta(76,"Kuwaiti Dinar", "KWD", "KWD"));
	valutaArray.add(new Valuta(77,"Cayman Islands Dollar", "KYD", "KY$"));
	valutaArray.add(new Valuta(78,"Kazakhstani Tenge", "KZT", "T"));
	valutaArray.add(new Valuta(79,"Laotian Kip", "LAK", "KN"));
	valutaArray.add(new Valuta(80,"Lebanese Pound", "LBP", "£"));
	valutaArray.add(new Valuta(81,"Sri Lankan Rupee", "LKR", "Rs"));
	valutaArray.add(new Valuta(82,"Liberian Dollar", "LRD", "L$"));
	valutaArray.add(new Valuta(83,"Lesotho Loti", "LSL", "M"));
	valutaArray.add(new Valuta(84,"Lithuanian Litas", "LTL", "Lt"));
	valutaArray.add(new Valuta(85,"Latvian Lats", "LVL", "Ls"));
	valutaArray.add(new Valuta(86,"Libyan Dinar", "LYD", "LD"));
	valutaArray.add(new Valuta(87,"Moroccan Dirham", "MAD", "MAD"));
	valutaArray.add(new Valuta(88,"Moldovan Leu", "MDL", "MDL"));
	valutaArray.add(new Valuta(89,"Malagasy Ariary", "MGA", "FMG"));
	valutaArray.add(new Valuta(90,"Macedonian Denar", "MKD", "MKD"));
	valutaArray.add(new Valuta(91,"Myanma Kyat", "MMK", "K"));
	valutaArray.add(new Valuta(92,"Mongolian Tugrik", "MNT", "₮"));
	valutaArray.add(new Valuta(93,"Macanese Pataca", "MOP", "P"));
	valutaArray.add(new Valuta(94,"Mauritanian Ouguiya", "MRO", "UM"));
	valutaArray.add(new Valuta(95,"Mauritian Rupee", "MUR", "Rs"));
	valutaArray.add(new Valuta(96,"Maldivian Rufiyaa", "MVR", "Rf"));
	valutaArray.add(new Valuta(97,"Malawian Kwacha", "MWK", "MK"));
	valutaArray.add(new Valuta(98,"Mexican Peso", "MXN", "$"));
	valutaArray.add(new Valuta(99,"Malaysian Ringgit", "MYR", "RM"));
	valutaArray.add(new Valuta(100,"Mozambican Metical", "MZN", "MTn"));
	valutaArray.add(new Valuta(101,"Namibian Dollar", "NAD", "N$"));
	valutaArray.add(new Valuta(102,"Nigerian Naira", "NGN", "₦"));
	valutaArray.add(new Valuta(103,"Nicaraguan Cordoba", "NIO", "C$"));
	valutaArray.add(new Valuta(104,"Norwegian Krone", "NOK", "kr"));
	valutaArray.add(new Valuta(105,"Nepalese Rupee", "NPR", "NRs"));
	valutaArray.add(new Valuta(106,"New Zealand Dollar", "NZD", "NZ$"));
	valutaArray.add(new Valuta(107,"Omani Rial", "OMR", "OMR"));
	valutaArray.add(new Valuta(108,"Panamanian Balboa", "PAB", "B./"));
	valutaArray.add(new Valuta(109,"Peruvian Nuevo Sol", "PEN", "S/."));
	valutaArray.add(new Valuta(110,"Papua New Guinean Kina", "PGK", "K"));
	valutaArray.add(new Valuta(111,"Philippine Peso", "PHP", "₱"));
	valutaArray.add(new Valuta(112,"Pakistani Rupee", "PKR", "Rs."));
	valutaArray.add(new Valuta(113,"Polish Zloty", "PLN", "zł"));
	valutaArray.add(new Valuta(114,"Paraguayan Guarani", "PYG", "₲"));
	valutaArray.add(new Valuta(115,"Qatari Rial", "QAR", "QR"));
	valutaArray.add(new Valuta(116,"Romanian Leu", "RON", "L"));
	valutaArray.add(new Valuta(117,"Serbian Dinar", "RSD", "din."));
	valutaArray.add(new Valuta(118,"Russian Ruble", "RUB", "R"));
	valutaArray.add(new Valuta(119,"Rwandan Franc", "RWF", "FRw"));
	valutaArray.add(new Valuta(120,"Saudi Riyal", "SAR", "SR"));
	valutaArray.add(new Valuta(121,"Solomon Islands Dollar", "SBD", "SI$"));
	valutaArray.add(new Valuta(122,"Seychellois Rupee", "SCR", "SR"));
	valutaArray.add(new Valuta(123,"Sudanese Pound", "SDG", "SDG"));
	valutaArray.add(new Valuta(124,"Swedish Krona", "SEK", "kr"));
	valutaArray.add(new Valuta(125,"Singapore Dollar", "SGD", "S$"));
	valutaArray.add(new Valuta(126,"Saint Helena Pound", "SHP", "£"));
	valutaArray.add(new Valuta(127,"Sierra Leonean Leone", "SLL", "Le"));
	valutaArray.add(new Valuta(128,"Somali Shilling", "SOS", "Sh."));
	valutaArray.add(new Valuta(129,"Surinamese Dollar", "SRD", "$"));
	valutaArray.add(new Valuta(130,"Sao Tome and Principe Dobra", "STD", "STD"));
	valutaArray.add(new Valuta(131,"Salvadoran Colon", "SVC", "SVC"));
	valutaArray.add(new Valuta(132,"Syrian Pound", "SYP", "LS"));
	valutaArray.add(new Valuta(133,"Swazi Lilangeni", "SZL", "E"));
	valutaArray.add(new Valuta(134,"Thai Baht", "THB", "฿"));
	valutaArray.add(new Valuta(135,"Tajikistani Somoni", "TJS", "TJS"));
	valutaArray.add(new Valuta(136,"Turkmenistani Manat", "TMT", "m"));
	valutaArray.add(new Valuta(137,"Tunisian Dinar", "TND", "DT"));
	valutaArray.add(new Valuta(138,"Turkish Lira", "TRY", "TRY"));
	valutaArray.add(new Valuta(139,"Trinidad and Tobago Dollar", "TTD", "TT$"));
	valutaArray.add(new Valuta(140,"New Taiwan Dollar", "TWD", "NT$"));
	valutaArray.add(new Valuta(141,"Tanzanian Shilling", "TZS", "TZS"));
	valutaArray.add(new Valuta(142,"Ukrainian Hryvnia", "UAH", "UAH"));
	valutaArray.add(new Valuta(143,"Ugandan Shilling", "UGX", "USh"));
	// The run resumes at 145 because 144 was placed first.
	valutaArray.add(new Valuta(145,"Uruguayan Peso", "UYU", "$U"));
	valutaArray.add(new Valuta(146,"Uzbekistan Som", "UZS", "UZS"));
	valutaArray.add(new Valuta(147,"Venezuelan Bolivar", "VEF", "Bs"));
	valutaArray.add(new Valuta(148,"Vietnamese Dong", "VND", "₫"));
	valutaArray.add(new Valuta(149,"Vanuatu Vatu", "VUV", "VT"));
	valutaArray.add(new Valuta(150,"Samoan Tala", "WST", "WS$"));
	valutaArray.add(new Valuta(151,"CFA Franc BEAC", "XAF", "CFA"));
	valutaArray.add(new Valuta(152,"East Caribbean Dollar", "XCD", "EC$"));
	valutaArray.add(new Valuta(153,"Special Drawing Rights", "XDR", "SDR"));
	valutaArray.add(new Valuta(154,"CFA Franc BCEAO", "XOF", "CFA"));
	valutaArray.add(new Valuta(155,"CFP Franc", "XPF", "F"));
	valutaArray.add(new Valuta(156,"Yemeni Rial", "YER", "YER"));
	valutaArray.add(new Valuta(157,"South African Rand", "ZAR", "R"));
	valutaArray.add(new Valuta(158,"Zambian Kwacha", "ZMK", "ZK"));
	// Last entry; the table ends at id 159 with 160 rows in total.
	valutaArray.add(new Valuta(159,"Zimbabwean Dollar", "ZWL", "Z$"));
	}
	
	/**
	 * Returns the internal list itself, not a copy, so any add, remove or reorder by a caller
	 * changes what this instance and later getStringArray calls see.
	 */
	public ArrayList<Valuta> getValutaArray(){
		return valutaArray;
	}
	
	/**
	 * Builds a new list on every call by walking valutaArray in order and taking each getName(),
	 * so element i here names element i of getValutaArray(); nothing is sorted or deduplicated.
	 */
	public ArrayList<String> getStringArray(){
		ArrayList<String> list = new ArrayList<String>();
		// If a caller has emptied the shared list, the loop adds nothing and an empty list is
		// returned rather than null.
		for(Valuta v: valutaArray){
			list.add(v.getName());
		}
		return list;
	}

}
