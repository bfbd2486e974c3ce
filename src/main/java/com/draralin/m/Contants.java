/*
 * Builds tip request URLs by appending a path and query to one shared host base string.
 */
package com.draralin.m;

public class Contants {
	public interface Http{
		public static final String host_url="http://www.tips-site.example/";
		public static final String for_him=host_url+"tips.json?id=forhim";
		public static final String for_her=host_url+"tips.json?id=forher";
		/**
		 * Ends in an open id parameter, so callers append the tip id.
		 */
		public static final String tip_url=host_url+"tips.json?id=";
		
		//NEXT AND PREV
		public static final String next_url=host_url+"tips/next.json?id=";
		public static final String prev_url=host_url+"tips/prev.json?id=";
	}
	

}
