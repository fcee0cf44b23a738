package com.privenex.filemanager.webstorage.service;

/**
 * Shared view of one stored entry, whether a document or a folder; getKind classifies it using the
 * Kind constants defined below.
 */
public interface AbstractEntry 
{
	/**
	 * Unique ID of AbstractEntry.
	 * 
	 * @return unique ID of AbstractEntry.
	 */
	public String getEntryId();
	
	/**
	 * The last editing time of the document.
	 * 
	 * @return last editing time of the document.
	 */
	public long getUpdated();
	
	/**
	 * The creation time of document.
	 * 
	 * @return creation time of document.
	 */
	public long getCreated();
	
	/**
	 * The name of the document file.
	 * 
	 * @return name of the document file.
	 */
	public String getEntryTitle();
	
	/**
	 * The full name of the document file.
	 * 
	 * @return full name of the document file.
	 */
	public String getEntryFullTitle();
	
	/**
	 * Size of the document file.
	 * 
	 * @return size of the document file.
	 */
	public long getSize();
	
	/**
	 * Indicating whether the AbstractEntry is folder or not.
	 * 
	 * @return true if AbstractEntry is folder, otherwise false.
	 */
	public boolean isFolder();
	
	/**
	 * Writing the type of AbstractEntry.
	 * 
	 * @return type of AbstractEntry.
	 */
	public Kind getKind();
	
	/**
	 * The kind of archiving.
	 *
	 */
	public static class Kind
	{
		/**
		 * Kind is a fixed set of singletons with a private constructor, so two Kinds are equal
		 * only when they are the same constant.
		 */
		public static final Kind DOCUMENT = new Kind("document");
		public static final Kind PDF = new Kind("pdf");
		public static final Kind SPREADSHEET = new Kind("spreadsheet");
		public static final Kind PRESENTATION = new Kind("presentation");
		public static final Kind DRAWING = new Kind("drawing");
		public static final Kind FILE = new Kind("file");
		public static final Kind FOLDER = new Kind("folder");
		
		// MS Office extended files and images
		public static final Kind PRESENTATION_SHOW = new Kind("presentationShow");	// *.pps
		public static final Kind PRESENTATION_SHOW_X = new Kind("presentationShowX");	// *.ppsx
		public static final Kind PRESENTATION_X = new Kind("presentationX");			// *.pptx
		public static final Kind SPREADSHEET_X = new Kind("spreadsheetX");			// *.xlsx
		public static final Kind DOCUMENT_X = new Kind("documentX");					// *.docx
		public static final Kind DOCUMENT_TXT = new Kind("documentTXT");				// *.txt
		public static final Kind DRAWING_PNG = new Kind("png");								// *.png
		public static final Kind DRAWING_JPG = new Kind("jpg");								// *.jpg
		public static final Kind DRAWING_GIF = new Kind("gif");								// *.gif
		
		private String kind;
		
		/**
		 * Construct Kind object.
		 * 
		 * @param kind kind of archiving
		 */
		private Kind(String kind)
		{
			this.kind = kind;
		}
		
		/**
		 * Returning kind of String type.
		 * 
		 * @return kind name
		 */
		public String toString()
		{
			return kind;
		}

		/**
		 * Find Kind from filename
		 * 복잡한 Path 문자열의 경우 처리가 애매하므로 잘못된 경우 확장자를 잘라주고 전달해야 함
		 * 
		 * @param filename filename must have extension name
		 * @return Kind
		 */
		public static Kind findKindFromFilename(String filename) {
			Kind kind = Kind.FILE;
			// Everything after the last dot is taken; with no dot, lastIndexOf gives -1, so the
			// whole name is compared and the result falls back to FILE. A null filename throws.
			String extensionName = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
			// Matching ignores case, so "REPORT.DOCX" gives DOCUMENT_X. Anything unlisted, folders
			// included, stays FILE.
			if(extensionName.equalsIgnoreCase("doc"))
				kind = Kind.DOCUMENT;
			else if(extensionName.equalsIgnoreCase("ppt"))
				kind = Kind.PRESENTATION;
			else if(extensionName.equalsIgnoreCase("xls"))
				kind = Kind.SPREADSHEET;
			else if(extensionName.equalsIgnoreCase("pdf"))
				kind = Kind.PDF;
			else if(extensionName.equalsIgnoreCase("png"))
				kind = Kind.DRAWING_PNG;
			else if(extensionName.equalsIgnoreCase("jpg"))
				kind = Kind.DRAWING_JPG;
			else if(extensionName.equalsIgnoreCase("gif"))
				kind = Kind.DRAWING_GIF;
			else if (extensionName.equalsIgnoreCase("pps"))
				kind = Kind.PRESENTATION_SHOW;
			else if (extensionName.equalsIgnoreCase("ppsx"))
				kind = Kind.PRESENTATION_SHOW_X;
			else if (extensionName.equalsIgnoreCase("pptx"))
				kind = Kind.PRESENTATION_X;
			else if (extensionName.equalsIgnoreCase("xlsx"))
				kind = Kind.SPREADSHEET_X;
			else if (extensionName.equalsIgnoreCase("docx"))
				kind = Kind.DOCUMENT_X;
			else if (extensionName.equalsIgnoreCase("txt"))
				kind = Kind.DOCUMENT_TXT;
				
			return kind;
		}

		/**
		 * Reverse of findKindFromFilename. FILE, FOLDER and DRAWING have no extension and give an
		 * empty string.
		 */
		public static String convertExtensionFromKind(Kind kind) {
			String extensionName = "";
			if (kind.equals(Kind.DOCUMENT))
				extensionName = "doc";
			else if (kind.equals(Kind.PRESENTATION))
				extensionName = "ppt";
			else if (kind.equals(Kind.SPREADSHEET))
				extensionName = "xls";
			else if (kind.equals(Kind.PDF))
				extensionName = "pdf";
			else if (kind.equals(Kind.DRAWING_PNG))
				extensionName = "png";
			else if (kind.equals(Kind.DRAWING_JPG))
				extensionName = "jpg";
			else if (kind.equals(Kind.DRAWING_GIF))
				extensionName = "gif";
			else if (kind.equals(Kind.PRESENTATION_SHOW))
				extensionName = "pps";
			else if (kind.equals(Kind.PRESENTATION_SHOW_X))
				extensionName = "ppsx";
			else if (kind.equals(Kind.PRESENTATION_X))
				extensionName = "pptx";
			else if (kind.equals(Kind.SPREADSHEET_X))
				extensionName = "xlsx";
			else if (kind.equals(Kind.DOCUMENT_X))
				extensionName = "docx";
			else if (kind.equals(Kind.DOCUMENT_TXT))
				extensionName = "txt";
				
			return extensionName;
		}

		/**
		 * Returns the requested export format only when that Kind accepts it; for example
		 * PRESENTATION with "swf" gives "swf", but PRESENTATION with "csv" falls through to "ppt".
		 * A null preference throws for DOCUMENT, PRESENTATION and SPREADSHEET.
		 */
		public static String getExtension(Kind kind, String imagePreferenct) {
			if(kind.equals(Kind.DOCUMENT))
			{
				// The preference is returned with its original case, not lowercased.
				if(imagePreferenct.equalsIgnoreCase("html") || imagePreferenct.equalsIgnoreCase("odt") || imagePreferenct.equalsIgnoreCase("pdf") ||
					imagePreferenct.equalsIgnoreCase("png") || imagePreferenct.equalsIgnoreCase("rtf") || imagePreferenct.equalsIgnoreCase("txt") ||
					imagePreferenct.equalsIgnoreCase("zip"))
					return imagePreferenct;
			} 
			else if(kind.equals(Kind.PRESENTATION)) 
			{
				if(imagePreferenct.equalsIgnoreCase("pdf") || imagePreferenct.equalsIgnoreCase("png") || imagePreferenct.equalsIgnoreCase("swf") ||
					imagePreferenct.equalsIgnoreCase("txt"))
					return imagePreferenct;
			} 
			else if (kind.equals(Kind.SPREADSHEET)) 
			{
				if(imagePreferenct.equalsIgnoreCase("csv") || imagePreferenct.equalsIgnoreCase("pdf") || imagePreferenct.equalsIgnoreCase("ods") ||
					imagePreferenct.equalsIgnoreCase("tsv") || imagePreferenct.equalsIgnoreCase("html"))
					return imagePreferenct;
			}
			
			// Every other Kind ignores the preference and uses its native extension.
			return convertExtensionFromKind(kind);
		}
	}
}
