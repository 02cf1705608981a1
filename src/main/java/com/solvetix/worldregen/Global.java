package com.solvetix.worldregen;

class Global {

   /**
    * Replace the use of ampersands with section symbols
    * @param message - text string to convert
    * @return The converted text
    */
   static String sectionSymbol(String message) {
      // Every ampersand changes, literal ones too: "&cHi" becomes "§cHi".
      return message.replace("&","\u00A7");
   }
}
