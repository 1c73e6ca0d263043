/*
 * Thirty public string constants, Mes000 through Mes029, where each value is exactly the text of
 * its own field name. Nothing in this class reads them, so their meaning rests with the code that
 * passes them around.
 */
package com.taldavik.shoplibs;

/**
 * Each value equals its name, so a key seen as plain text maps straight back to the constant that
 * holds it.
 */
public class Message {
	
	public final static String Mes000	=	"Mes000";
	public final static String Mes001	=	"Mes001";
	public final static String Mes002	=	"Mes002";
	public final static String Mes003	=	"Mes003";
	public final static String Mes004	=	"Mes004";
	public final static String Mes005	=	"Mes005";
	public final static String Mes006	=	"Mes006";
	public final static String Mes007	=	"Mes007";
	public final static String Mes008	=	"Mes008";
	public final static String Mes009	=	"Mes009";
	public final static String Mes010	=	"Mes010";
	public final static String Mes011	=	"Mes011";
	public final static String Mes012	=	"Mes012";
	public final static String Mes013	=	"Mes013";
	public final static String Mes014	=	"Mes014";
	public final static String Mes015	=	"Mes015";
	public final static String Mes016	=	"Mes016";
	public final static String Mes017	=	"Mes017";
	public final static String Mes018	=	"Mes018";
	public final static String Mes019	=	"Mes019";
	public final static String Mes020	=	"Mes020";
	public final static String Mes021	=	"Mes021";
	public final static String Mes022	=	"Mes022";
	public final static String Mes023	=	"Mes023";
	public final static String Mes024	=	"Mes024";
	public final static String Mes025	=	"Mes025";
	public final static String Mes026	=	"Mes026";
	public final static String Mes027	=	"Mes027";
	public final static String Mes028	=	"Mes028";
	public final static String Mes029	=	"Mes029";
	
}
