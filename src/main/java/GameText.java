/**
 * Holds every piece of display text as static string tables with no behaviour of their own. Most
 * tables are indexed first by language in the order of languageNames (English, French, Italian,
 * German, Spanish) and then by position within the row, so a given column means the same thing in
 * every row. A few tables hold English only and are indexed by position alone. Long texts are
 * stored already split into short lines, and empty strings stand for blank lines or pad a row to a
 * fixed length, so lines can be added or removed without any other table changing.
 */
public class GameText {
	// English, French, Italian, German, Spanish  
	public static final String[] languageNames=
	{"ENGLISH", "FRANÇAIS", "ITALIANO", "DEUTSCH", "ESPAÑOL"};
	
	/**
	 * Unlike the other two-row tables, the rows here are not languages: row 0 is the game's legal
	 * notice (13 lines) and row 1 is the company trademark notice (17 lines), both in English
	 * only. The lines are wrapped by hand to about 22 characters, and the empty string in each row
	 * gives a blank line between paragraphs.
	 */
	public static final String[][] legalNotice=
	{
			{// en: English
				"SPY HUNTER ®,",
				"©1983, 2004 Redoak",
				"Arcade Works, LLC.",
				"All rights reserved.",
				"",
				"Used under license",
				"from Redoak Retail",
				"Media Inc.",
				"Engineered by Brindle",
				"Inc.  Brindle Inc.",
				"and its logo are ",
				"trademarks of Brindle",
				"Inc."
			},
			{ // company legal 
				"KVX, KVX Mobile,",
				"and their respective",
				"logos are trademarks",
				"and/or registered",
				"trademarks of KVX",
				"Inc.  Quickpad is a ",
				"registered trademark",
				"of KVX Mobile, Inc.,",
				"and the Quickpad logo ",
				"is a trademark of ",
				"KVX Mobile, Inc.",
				"All Rights Reserved.",
				"",
				"All other trademarks,",
				"logos and copyrights",
				"are property of their",
				"respective owners."
			}
	};

	/**
	 * Same two blocks as legalNotice with the same 13-line first row, but the first line ends in a
	 * different character and the second block is worded and wrapped differently, giving 15 lines
	 * instead of 17. Any change to the legal text has to be made in both tables, and row lengths
	 * must not be assumed to match between them.
	 */
	public static final String[][] legalNoticeAlt=
	{
			{	// en: English
				"SPY HUNTER æ,",
				"©1983, 2004 Redoak",
				"Arcade Works, LLC.",
				"All rights reserved.",
				"",
				"Used under license",
				"from Redoak Retail",
				"Media Inc.",
				"Engineered by Brindle",
				"Inc.  Brindle Inc.",
				"and its logo are ",
				"trademarks of Brindle",
				"Inc."
			},
			{ // company legal 
				"KVX, KVX Mobile,",
				"and their respective",
				"logos are trademarks",
				"and/or registered",
				"trademarks of KVX",
				"Inc.  Quickpad and its",
				"logo are registered",
				"trademarks of KVX",
				"Mobile, Inc.",
				"All Rights Reserved.",
				"",
				"All other trademarks,",
				"logos and copyrights",
				"are property of their",
				"respective owners."
			}
	};
	
	/**
	 * Each language row has exactly five entries, in the same order in every row: new game, high
	 * scores, settings, help and about. A new menu entry needs a new column in all five rows at
	 * the same position, or rows of different lengths would index different items.
	 */
	public static final String[][] menuItems=
	{
			{			// en
				"New Game", 
				"High Scores", 
				"settings",
				"Help", 
				"About"
			},
			{			// fr
				"Nouvelle partie",
				"Meilleurs scores",
				"Options",
				"Aide",
				"À propos de"
			},
			{ 	// it
				"Nuova partita",
				"Classifica",
				"Impostazioni",
				"Guida",
				"Informazioni"
			},
			{			// de
				"Neues Spiel",
				"Rekorde",
				"Einstellungen",
				"Hilfe",
				"Info"
			},
			{		// es
				"Nueva partida",
				"RÉcords",
				"ajustes",
				"Ayuda",
				"Acerca de"
			}
	};
	
	/**
	 * Two columns per language row: column 0 names the sound option and column 1 the language
	 * option. The words for the option values are kept separately in onLabels and offLabels.
	 */
	public static final String[][] optionNames=
	{
		{		// en 
			"Sound",
			"language"
		},
		{		// fr
			"son",
			"langue"
		},
		{		// it
			"suono",
			"lingua"
		},
		{		// de
			"Ton",
			"Sprache"
		},	
		{		// es
				"sonido",
				"Idioma"		
		}
	};
	
	/**
	 * One entry per language in languageNames order, shown in place of a score when there is none;
	 * the German entry writes the count as a digit while the others use a word.
	 */
	public static final String[] noPointsLabels=
	{
		"no points",			// en
		"aucun point",		// fr
		"nessun punto",		// it
		"0 Punkte",		// de
		"sin puntos"			// es
	};
	
	/**
	 * One entry per language in languageNames order; each one pairs with the entry at the same
	 * index in offLabels.
	 */
	public static final String[] onLabels=
	{
		"on", "oui", "sÌ", "an", "sÍ"	
	};
	
	/**
	 * Parallel to onLabels: index 0 is English, 4 is Spanish, and so on. The Italian and Spanish
	 * entries are both "no", so the two cannot be told apart by their text.
	 */
	public static final String[] offLabels=
	{
		"off", "non", "no", "aus", "no"	
	};
	
	/**
	 * English only and not indexed by language: entries 0 and 1 are the two halves of one wait
	 * message split across two lines, and entry 2 is an empty third line.
	 */
	public static final String[] registeringMessages=
	{
			"Registering game",	// en
			"with KVX. Please wait.",	// en
			""
	};
	
	/**
	 * Same three-line layout as registeringMessages: a message split over entries 0 and 1, then an
	 * empty entry 2.
	 */
	public static final String[] loggingInMessages=
	{
		"Logging in to KVX ",		// en
		"lobby. Please wait.",		// en
		""
	};
	
	/**
	 * English only, four status texts indexed by position: in progress, success, failure, and a
	 * plain label.
	 */
	public static final String[] logoutMessages=
	{
		"Logging out",       // en
		"Logout Successful", // en
		"Logout Failed",     // en
		"Logout"               // en
	};
	
	/**
	 * English only, five texts indexed by position: login success and failure at 0 and 1, then a
	 * registration label, registration success and registration failure at 2, 3 and 4.
	 */
	public static final String[] loginMessages=
	{
		"Login Successful",     // en
		"Login Failed",         // en
		"Registration",         // en
		"Registration Success", // en
		"Registration Failed"   // en
	};
	
	/**
	 * English only; entries 0 and 1 read together as one two-line prompt, while entries 2, 3 and 4
	 * each stand alone as a single error line.
	 */
	public static final String[] loginErrors=
	{
		"Please Enter Valid",
		"Username and Password",
		"User Already Exists",
	    "User Does not Exist",
		"Network Error"
	};
	
	public static final String[][] levelCompleteMessages=
	{	
		{    //en
				"Congratulations",  
				"You have achieved",
				"the optimum",
				"level."
		},
		{   //fr
				"FÉlicitations",
				"Tu as atteint le",
				" niveau maximal.",
				""
		},	
		{     //it
				"Congratulazioni.",
				"Hai raggiunto il",
				"livello massimo.",
				""
		},
		{		// de
				"GlÜckwunsch.",
				"Sie haben den",
				"hÖchsten Level",
				"erreicht."
		},
		{		// es
				"Enhorabuena.",
				"Has conseguido el ",
				"nivel óptimo.",
				""
		}
	};
	
	/**
	 * Eight columns per language row, in the same order everywhere: praise, new-record title,
	 * nickname prompt, then the nickname, user name and password field labels, then update failure
	 * and update success. The three field labels end with ": " so a typed value can follow
	 * directly. Some of these entries are wider than the hand-wrapped help lines.
	 */
	public static final String[][] highScoreMessages=
	{
			{
				"Well Done!",     // en
				"New High Score", // en
				"Enter Nickname", // en 
				"Nickname: ",     // en
			    "UserName: ",     // en  
			    "Password: ",			
				"Update Failed.",           // en
				"Update Successful."        // en
			},
			{	// fr 
				"Bravo! ",
				"NOUVEAU RECORD",
				"Saisie du surnom",
				"Surnom: ",
				"Nom: ",
				"Mot de passe: ",
				"Échec de l'actualisation.",
				"Actualisation rÉussie."
			},
			{	// it
					"Complimenti!",
					"Nuovo record",
					"Inserisci soprannome",
					"Soprannome: ",
					"Nome utente: ",
					"Password: ",
					"Aggiornamento fallito.",
					"Aggiornamento riuscito."
			}, 
			{	// de
					"Gut gemacht!",
					"Neuer Rekord",
					"Spitznamen eingeben",
					"Spitzname: ",
					"Benutzername: ",
					"Kennwort: ",
					"Update gescheitert.",
					"Update erfolgreich."
				},
			{	//es
					"¡Bravo!", 
					"Nuevo rÉcord",
					"Entrar apodo",
					"Apodo: ",	
					"Nombre: ",
					"ContraseÑa: ",
					"Fallo al actualizar.",
					"Actualización hecha."
			}
	};
	
	/**
	 * Ten columns per language row in a fixed order: select, menu, pause, resume, exit, update,
	 * ok, play, yes, no. Column positions must stay aligned across rows, since the same column
	 * index is meant to give the same command in every language; the Italian and German rows end
	 * with a trailing comma, which Java allows and which adds no element.
	 */
	public static final String[][] commandLabels=
	{
			{
				"Select",      // en
			    "Menu",        // en
			    "Pause",       // en
				"Resume",      // en
				"Exit",
				"Update",
				"Ok",
				"Play",
				"Yes",   
				"No"
			}, // end of English
			{
				"SÉlectionner",  	// fr
				"Menu",        // fr
				"Pause",		// fr
				"Reprendre",		// fr
				"Sortir",		
				"Actualiser",
				"Ok", 
				"Jouer",
				"Oui",		
				"Non"
			},
			{
				"Seleziona",
				"Menu",
				"Pausa",
				"Continua",
				"Esci",
				"Aggiorna",
				"Ok",
				"Gioca",
				"Si",
				"No",
			},
			{
				"WÄhlen",
				"MenÜ",
				"Pause",
				"Weiter",
				"Beenden",
				"Update",
				"Ok",
				"Spielen",
				"Ja",
				"Nein",
			},
			{
				"Seleccionar", 		// es
				"MenÚ",				// es
				"Pausa",			// es
				"Reanudar",			// es
				"Salir",			// es
				"Actualiza",		// es
				"Aceptar",			// es
				"Jugar",			// es
				"SÍ",				// es
				"No"				// es
			}
	};					
	/**
	 * One row per language, each a scrolling list of lines that opens with a dash rule and a title
	 * and ends with an empty string. Rows differ in length because titles and job labels wrap onto
	 * different numbers of lines in each language (the French team heading takes two lines where
	 * the English takes one), so a row's line count must be read from that row, not assumed from
	 * another.
	 */
	public static final String[][] aboutCredits=
		{
			{
				"----------------------",
				"",
				"About Spy Hunter",
				"----------------",
				"KVX Mobile Team",	
				"",
				"President:",
				"Alan Brooks",
				"",
				"Director of",
				"Production:",
				"Peter Hale",
				"",
				"Producer:",
				"Martin Greaves",
				"",
				"Associate Producer:",
				"Owen Fairley",
				"",
				"Assistant Producer:",
				"Dean Carver",
				"",
				"Test Leads:",
				"Victor Lane",
				"Casey Morrow",
				"",
				"Testers:",
				"Aaron Pike",
				"Ben Archer",
				"Colin Dwyer",
				"Daniel Foss",
				"Edgar Finch",
				"Frank Gilmore",
				"George Hatton",
				"Henry Irwin",
				"Ian Jessop",
				"Jack Kerrigan",
				"Karen Lowell",
				"Leo Marsh",
				"Mark Nolan",
				"Neil Oakes",
				"Oscar Pratt",
				"Paul Quinlan",
				"Ray Sutton",
				"Sam Tilley",
				"Tom Upton",
				"Ulric Vance",
				"Walt Yardley",
				"Roy Ashby",
				"Sean Bristow",
				"Todd Calloway",
				"Wade Denton",
				"Vince Ellery",
				"Will Farrow",
				"Zach Grange",
				"Carl Hendry",
				"Glen Ivers",
				""
			},
			{
				"----------------------",
				"",
				"Á propos de Spy Hunter",
				"----------------------",
				"L'Équipe de ",
				"KVX Mobile",
				"",
				"PrÉsident:",
				"Alan Brooks",
				"",
				"Directeur de",
				"production:",
				"Peter Hale",
				"",
				"Producteur:",
				"Martin Greaves",
				"",
				"Producteur associÉ:",			
				"Owen Fairley",
				"",
				"Producteur assistant:",
				"Dean Carver",
				"",
				"Testeurs en chef:",
				"Victor Lane",
				"Casey Morrow",
				"",
				"Testeurs:",
				"Aaron Pike",
				"Ben Archer",
				"Colin Dwyer",
				"Daniel Foss",
				"Edgar Finch",
				"Frank Gilmore",
				"George Hatton",
				"Henry Irwin",
				"Ian Jessop",
				"Jack Kerrigan",
				"Karen Lowell",
				"Leo Marsh",
				"Mark Nolan",
				"Neil Oakes",
				"Oscar Pratt",
				"Paul Quinlan",
				"Ray Sutton",
				"Sam Tilley",
				"Tom Upton",
				"Ulric Vance",
				"Walt Yardley",
				"Roy Ashby",
				"Sean Bristow",
				"Todd Calloway",
				"Wade Denton",
				"Vince Ellery",
				"Will Farrow",
				"Zach Grange",
				"Carl Hendry",
				"Glen Ivers",				
				""
			}, // end of French
			{
				"----------------------",
				"",
				"Informazioni",
				" Spy Hunter ",
				"------------",
				"Team KVX Mobile",
				"",
				"Presidente:",
				"Alan Brooks",
				"",
				"Direttore di",
				"produzione:",
				"Peter Hale",
				"",
				"Produttore:",
				"Martin Greaves",
				"",
				"Produttore associato:",
				"Owen Fairley",
				"",
				"Assistente alla ",
				"produzione:",
				"Dean Carver",
				"",
				"Leader dei tester:",
				"Victor Lane",
				"Casey Morrow",
				"",
				"Tester:",
				"Aaron Pike",
				"Ben Archer",
				"Colin Dwyer",
				"Daniel Foss",
				"Edgar Finch",
				"Frank Gilmore",
				"George Hatton",
				"Henry Irwin",
				"Ian Jessop",
				"Jack Kerrigan",
				"Karen Lowell",
				"Leo Marsh",
				"Mark Nolan",
				"Neil Oakes",
				"Oscar Pratt",
				"Paul Quinlan",
				"Ray Sutton",
				"Sam Tilley",
				"Tom Upton",
				"Ulric Vance",
				"Walt Yardley",
				"Roy Ashby",
				"Sean Bristow",
				"Todd Calloway",
				"Wade Denton",
				"Vince Ellery",
				"Will Farrow",
				"Zach Grange",
				"Carl Hendry",
				"Glen Ivers",					
				""
			}, // end of Italian
			{
				"----------------------",
				"",
				"Spy Hunter-Info",
				"---------------",
				"KVX Mobile-Team",
				"",
				"PrÄsident",
				"Alan Brooks",
				"",
				"Produktionsleitung:",
				"Peter Hale",
				"",
				"Produktion:",
				"Martin Greaves",
				"",
				"Koproduktion:",
				"Owen Fairley",
				"",
				"Produktionsassistent:",
				"Dean Carver",
				"",     
				"Testleitung:",    
				"Victor Lane",
				"Casey Morrow",
				"",
				"Tests:",
				"Aaron Pike",
				"Ben Archer",
				"Colin Dwyer",
				"Daniel Foss",
				"Edgar Finch",
				"Frank Gilmore",
				"George Hatton",
				"Henry Irwin",
				"Ian Jessop",
				"Jack Kerrigan",
				"Karen Lowell",
				"Leo Marsh",
				"Mark Nolan",
				"Neil Oakes",
				"Oscar Pratt",
				"Paul Quinlan",
				"Ray Sutton",
				"Sam Tilley",
				"Tom Upton",    
				"Ulric Vance",
				"Walt Yardley",
				"Roy Ashby",
				"Sean Bristow",
				"Todd Calloway",
				"Wade Denton",   
				"Vince Ellery",
				"Will Farrow",
				"Zach Grange",  
				"Carl Hendry",
				"Glen Ivers",				
				""
			}, // end of German
			{
				"----------------------",
				"",
				"Acerca de Spy Hunter",
				"--------------------",
				"Equipo de ",
				"KVX Mobile ",
				"",
				"Presidente:",
				"Alan Brooks",
				"",
				"Director de ",
				"producciÓn:",
				"Peter Hale",
				"",
				"Productor:",
				"Martin Greaves",
				"",
				"Productor asociado:",
				"Owen Fairley",
				"",
				"Ayudante de ",
				"producciÓn:",
				"Dean Carver",
				"",
				"Jefes de pruebas:",
				"Victor Lane",
				"Casey Morrow",
				"",
				"Pruebas:",
				"Aaron Pike",
				"Ben Archer",
				"Colin Dwyer",
				"Daniel Foss",
				"Edgar Finch",
				"Frank Gilmore",
				"George Hatton",
				"Henry Irwin",
				"Ian Jessop",
				"Jack Kerrigan",
				"Karen Lowell",
				"Leo Marsh",
				"Mark Nolan",
				"Neil Oakes",
				"Oscar Pratt",
				"Paul Quinlan",
				"Ray Sutton",
				"Sam Tilley",
				"Tom Upton",
				"Ulric Vance",
				"Walt Yardley",
				"Roy Ashby",
				"Sean Bristow",
				"Todd Calloway",
				"Wade Denton",
				"Vince Ellery",
				"Will Farrow",
				"Zach Grange",  
				"Carl Hendry",
				"Glen Ivers",				
				""
			}
		}; // end of Spanish
	
	/**
	 * One row per language of pre-wrapped help lines: a title with an underline of matching
	 * length, the story, the scoring rules, a key list, a version line and support details, with
	 * empty strings as blank lines. Row lengths differ between languages. Where a key description
	 * is too long for one line, its continuation is a separate entry padded with leading spaces so
	 * it lines up under the text after the key prefix, for example the French "4/Gauche: Aller À"
	 * followed by "          gauche ".
	 */
	public static final String[][] helpTexts=
	{
		{
			"",
			"Spy Hunter Help",
			"---------------",
			"The BAD GUYS are at it",
			"again and the freeways",
			"are no longer safe.",
			"BAD GUY spies from all",
			"over have come to",
			"wreak havoc and chaos",
			"to this once peaceful",
			"area. Your mission is",
			"to destroy all",
			"suspicious vehicles",
			"but not the innocent",
			"motorists that also",
                    "occupy the road.",
			"",
                    "The first stage of the",
                    "game runs on a timer",
                    "with unlimited cars.",
                    "After the timer",
                    "expires, bases will be",
                    "awarded for points",
                    "earned. Additional",
                    "bases are awarded at:",
				" 30,000 pts",
				" 60,000 pts",
				" 90,000 pts",
				"120,000 pts",
			"",
			"Use Keys",
			"--------",
			"",
			"1: Missile",
			"2 Up: Accelerate",
			"3: High/Low gear",
			"4 Left: Steer left",
			"5: Machine gun",
			"6 Right: Steer right",
			"7: Smoke screen",
			"8 Down: Brake",
			"9: Oil slick",
			"",
			"Version 2.1",
			"",
			"For Support, Contact",
			"KVX Mobile Support",
			"at:",
			"",
			"Support@kvx.example",
			""			
		},
		{	// fr
			"",
			"Aide de Spy Hunter",
			"------------------",
			"On n'est plus en",
			"sÉcuritÉ sur les",
			"autoroutes depuis que",
			"les B.A.D. se sont",
			"remis À l'ouvrage.",
			"Ces espions sont",
			"venus semer la",
			"panique dans cet",
			"endroit autrefois si",
			"paisible. Ta mission",
			"consiste À annihiler",
			"tout vÉhicule suspect",
			"mais sans toucher les", 
			"innocents",
	    	"automobilistes qui se",
			"trouvent aussi sur la",
			"route.",
			"",
			"Le premier niveau de",
			"la partie est",
			"chronomÉtrÉ et",
			"contient un nombre",
			"illimitÉ de voitures.",
			"Une fois le temps",
			"expirÉ, des bases",
			"seront attribuÉes",
			"selon le nombre de",
			"points gagnÉs. Des",
			"bases supplÉmentaires",
			"seront attribuÉes À",
			"30.000, 60.000,",
			"90.000 et 120.000",
			"points.",
			"",
			"Commandes:",
			"----------",
			"",
			"1: Missile",
			"2/Haut: AccÉlÉrer",
			"3: Changer",
			"   vitesse      ",
			"4/Gauche: Aller À",
			"          gauche ",
			"5: Mitrailleuse",
			"6/Droite: Aller À",
			"          droite ",
			"7: Écran de fumÉe",
			"8/Bas: Freiner",
			"9: Huile glissante",
	    	"",
			"",
			"Version 2.1",
			"",
			"Pour de l'aide,",
			"contacte le service",
			"d'assistance de KVX",
			"Mobile:",
			"",
			"Support@kvx.example",
			"",
			""
		},
		{
			"",
			"Guida Spy Hunter",
			"----------------",
			"I RIBALDI sono",
			"tornati e le",
			"autostrade sono",
			"piene di pericoli.",
			"Spie arrivate da ogni",
			"parte del globo per",
			"portare distruzione e",
			"caos in questo luogo",
			"tranquillo. Dovrai",
			"distruggere tutti i",
			"veicoli sospetti ma",
			"attento a non",
			"uccidere anche gli",
			"automobilisti",
		    "innocenti che si", 
                    "trovano per strada.",
                    "",
			"La prima partita È",
			"una corsa a tempo con",
			"un numero illimitato",
			"di auto. Allo scadere",
			"del tempo otterrai",
			"delle basi a seconda",
			"dei punti. Altre basi",
			"verranno assegnate a",
			" 30.000",
			" 60.000",
			" 90.000",
			"120.000",
			"punti.", 
			"",
			"Usa i tasti:",
			"------------",
			"",
			"1: Missile",
			"2,su: Accelera",
			"3: Marcia alta/bassa",
			"4,sinistra: Sterza a",
			"            sinistra", 
			"5: Mitragliatrice",
			"6,destra: Sterza a",
			"          destra  ",
			"7: Cortina fumogena",
			"8,giÙ: Frena",
			"9: Chiazza d'olio",
	    	"",
			"Versione 2.1",
			"",
			"Per assistenza,",
			"contatta il Servizio",
			"Assistenza KVX",
			"Mobile:",
			"",
			"Support@kvx.example",
			"",
			""
		},
		{
			"",
			"Spy Hunter-Hilfe",
			"----------------",
			"Die BÖSEN JUNGS sind",
			"wieder am Werk und",
			"machen die Autobahnen",
			"unsicher. Spione der",
			"BÖSEN JUNGS sind von",
			"Überallher angereist,",
			"um in dieser einst",
			"friedlichen Gegend",
			"Chaos und VerwÜstung",
			"anzurichten. Dein",
			"Auftrag ist es, alle",
			"verdÄchtigen",
			"Fahrzeuge zu", 
			"zerstÖren, dabei aber",
			"unschuldige",
		    "Autofahrer, die sich",
			"ebenfalls auf der",
			"Straße befinden, zu",
			"verschonen.",
	    	"",
			"1. Spielstufe:",
			"Zeitlimit mit",
			"unbegrenzter",
			"Wagenzahl. Nach",
			"Ablauf der Zeit",
			"erhÄltst du Basen fÜr",
			"gesammelte Punkte.",
			"ZusÄtzliche Basen",
			"gibt's bei 30.000,",
			"60.000, 90.000 und",
			"120.000 punkte.",
			"",
			"Tasten benutzen",
			"---------------",
			"",
			"1: Rakete",
			"2,Oben: beschleunigen",
			"3: hohe/geringe   ",
			"   Geschwindigkeit",
			"4,Links: nach links", 
			"         steuern   ",
			"5: Maschinengewehr",
			"6,Rechts: nach rechts",
			"          steuern    ",
			"7: nebelschleier",
			"8,Unten: bremsen",
			"9: Ölteppich",
	    	"",
			"Version 2.1",
			"",
			"UnterstÜtzung erhalten",
			"sie bei KVX Mobile",
			"Support unter:",
			"",
			"Support@kvx.example",
			"",
			""
		},		
		{     // es
			"",
			"Ayuda de Spy Hunter",
			"-------------------",
			"Los espÍas de la",
			"banda M.A.L.O.S. han",
			"vuelto y las", 
			"autopistas estÁn de",
			"nuevo en peligro. Lo",
			"que era un sitio",
			"pacÍfico puede",
			"convertirse en un",
			"caos. Tu misiÓn",
			"consiste en destruir",
			"todos los coches",
			"sospechosos pero sin",
			"hacer daÑo a los",
		    "conductores", 
			"inocentes.", 
		    "",
			"En la prima fase",
			"juegas contrarreloj y",
			"hay un nÚmero",
			"ilimitado de coches.",    
			"Cuando se acabe el",
			"tiempo, ganarÁs bases",
			"segÚn los puntos",
			"conseguidos. Bases",
			"extra a los 30.000",
			"60.000 90.000 y",
			"120.000 puntos.",
		    "",
			"Usa las teclas",
			"--------------",
			"",
			"1: Misil",
			"2 Arriba: Acelerar",
			"3: Alta/Poca marcha",
			"4 Izda: DirecciÓn",
			"        izquierda", 
			"5: Ametralladora",
			"6 Dcha: DirecciÓn",
			"        derecha  ",
			"7: Cortina de humo",
			"8 Abajo: Frenar",
			"9: Aceite",
	    	"",
			"VersiÓn 2.1",
			"",
			"Para apoyo tÉcnico,",
			"contacta KVX",
			"Mobile Support en:",
			"",
			"Support@kvx.example",
			"",
			""
		}
	};
	
	/**
	 * One entry per language in languageNames order. Unlike the tables above, this field is not
	 * declared final, so the array reference itself can be reassigned as well as its contents.
	 */
	public static String[] gameOverLabels = 
	{
			"GAME OVER", 						// en
			"FIN DE LA PARTIE",					// fr
			"FINE PARTITA",						// it
			"SPIELENDE",						// de
			"FIN DE LA PARTIDA"					// es
	};
	
	/**
	 * One entry per language in languageNames order, not final like gameOverLabels; French and
	 * German share the same text, and only the English entry is in capitals.
	 */
	public static String[] pausedLabels= 
	{
			"PAUSED", // en
			"Pause",   // fr
			"Pausa",   // it
			"Pause",  // de
			"En pausa" // es
	};
}// end of GameText
