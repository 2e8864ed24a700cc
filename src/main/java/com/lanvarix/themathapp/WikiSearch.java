/*
 * Looks up a search term on Wikipedia, or on the site named by wiki.site. It fills one TextView
 * with the cleaned first paragraph of the top article and another with the article's link, and
 * loads the article's box image into an ImageView. search stores the views and the encoded query
 * in static fields and starts searchTask. Each task's onPostExecute starts the next one, and
 * results pass between them through statics such as articleUrl and articleFilePageUrl. Failures
 * clear found, record a message and end the chain with fallback text. A new search overwrites the
 * views and results held from the one before.
 */
package com.lanvarix.themathapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

public class WikiSearch
{
    /**
     * All state is static and shared by the three tasks and by every call to search.
     */
    static Context context;
    static String query;
    static String searchUrl;
    static String articleUrl;
    static String imageUrl;
    static String paragraph;
    static String errorMessage;
    static String articleFilePageUrl;
    static String fullImageUrl;
    /**
     * found gates each step of the chain. paragraphFound is separate, so a missing box image can
     * still leave a shown paragraph.
     */
    static Boolean paragraphFound;
    static ImageView imageView;
    /**
     * Collects failure messages in the order they occur; the code here only ever appends to it.
     */
    static ArrayList<String> errors = new ArrayList<>();
    static Boolean found;
    static ProgressDialog progressDialog;
    static TextView resultView, linkView;
    /**
     * Must be called on the UI thread, since it starts an AsyncTask whose onPreExecute shows a
     * dialog.
     */
    public static void search(Context activity,String searchWord, TextView textView, ImageView thumbnail,TextView link) {
        context=activity;
        imageView=thumbnail;
        resultView=textView;
        linkView=link;
        query = searchWord;
        // Every character but letters, digits and _-!.~'()* is percent-encoded, so "complex number"
        // becomes "complex%20number" and "a&b" becomes "a%26b".
        query = Uri.encode(query);
        // For "a b" the address ends in
        // "search=a%20b&title=Special:Search&profile=default&fulltext=1". fulltext=1 asks for a
        // results list instead of a jump to an exact-match article, and searchTask's
        // result-heading selector depends on that list.
        searchUrl = buildSearchUrl(query);
        new searchTask().execute();
    }

    public static String stripSquareBrackets(String input)
    {
        // The lazy match removes each bracketed span and one following space: "e [1] is" becomes
        // "e is".
        return input.replaceAll("\\[.*?\\] ?", "");
    }

    // Removes top-level {...} groups, including nested braces inside them
    public static String stripCurlyBraces(String input)
    {
        // level counts '{' seen since the outermost one opened, end counts '}' seen, and start
        // marks the outermost '{'. Once end equals level, the group is closed.
        int i = 0,level=0,start=-1,end=0;
        boolean flag=true;
        while(flag){
            flag=false;
            // Index from which the next pass resumes scanning
            int next=i;
            for(;i<input.length();i++){
                if(input.charAt(i)=='{'){
                    level++;
                    if(level==1){
                        start=i;
                    }
                }
                else if(input.charAt(i)=='}'){
                    end++;
                    // Trace "a{b{c}d}e": level reaches 2; the second '}' makes end 2, so "{b{c}d}"
                    // is cut, giving "ae". Scanning then resumes at index 1.
                    if(level==end){
                        String temp1 = input.substring(0,start);
                        String temp2 = input.substring(i+1,input.length());
                        input = temp1+temp2;
                        level=0;
                        end=0;
                        flag=true;
                        break;
                    }
                }
                else{
                    if(level==0){
                        // next counts plain characters before any group. After a cut, the next
                        // pass restarts where the removed group began, because nothing before it
                        // changed.
                        next++;
                    }
                }
            }
            // If a pass finds no closed group, flag stays false and the loop ends. Text with an
            // unmatched '{', such as "x{a", comes back unchanged.
            i=next;
        }
        return input;
    }

    public static String stripParentheses(String input)
    {
        // Same pattern as stripSquareBrackets for round brackets: "Pi (pie) is" becomes "Pi is".
        return input.replaceAll("\\(.*?\\) ?", "");
    }

    // The site the addresses are built on: Wikipedia, or the server named by the system property
    // wiki.site (such as the stand-in in stubs/, -Dwiki.site=http://127.0.0.1:PORT).
    static String site() {
        return System.getProperty("wiki.site", "https://en.wikipedia.org");
    }

    public static String buildSearchUrl(String query) {
        // The site goes into the first %s and the already-encoded query into the second.
        return String.format("%s/w/index.php?search=%s&title=Special:Search" +
                "&profile=default&fulltext=1", site(), query);
    }





    private static class searchTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner cannot be cancelled by the user. It is dismissed in
            // ParagraphTask.onPostExecute, or here in onPostExecute when the search fails.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Hold on... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Connect to Wikipedia and fetch the search result
            try {
                Connection conn = Jsoup.connect(searchUrl);
                // A browser-style user agent string is sent with the status check.
                conn.userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21");
                // 4000 ms limit on connecting and reading.
                conn.timeout(4000);
                // With HTTP errors ignored, a 404 or 500 returns as a status code instead of
                // throwing, so it reaches the else branch with the code as the message.
                conn.ignoreHttpErrors(true);
                int status = conn.execute().statusCode();
                if(status==200){
                    found = true;
                }
                else{
                    errors.add(Integer.toString(status));
                    errorMessage=Integer.toString(status);
                    found=false;
                }


                if(found==true){
                    // The page is fetched again with default settings. An HTTP error here throws
                    // an IOException and lands in the catch below.
                    Document document = Jsoup.connect(searchUrl).get();
                    Elements result = document.select(".mw-search-result-heading a");
                    if(!result.isEmpty()){
                        // The first result link is site-relative, such as "/wiki/Pi", so site() is
                        // prefixed.
                        articleUrl = site() + result.first().attr("href");
                    }
                    else{
                        found=false;
                        errorMessage="No search result found";
                        errors.add("No search result found");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                found=false;
                errorMessage=e.getLocalizedMessage();
                errors.add(e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(found){
                // ParagraphTask runs only after a result link is found, so articleUrl is set when
                // it reads it.
                new ParagraphTask().execute();
                //Set the link:
                linkView.setText("Wikipedia Article link: "+ articleUrl);
            }
            else {
                // Only this path dismisses the dialog here, because ParagraphTask will not run to
                // do it.
                progressDialog.dismiss();
                resultView.setText("I couldn't find anything on that.");
            }
        }
    }

    private static class ParagraphTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fetch the article, its infobox image page link and its first paragraph
            try {
                if(found){
                    Connection conn = Jsoup.connect(searchUrl);
                    conn.userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21");
                    conn.timeout(4000);
                    conn.ignoreHttpErrors(true);

                    int status = conn.execute().statusCode();
                    if(status==200){
                        found=true;
                        paragraphFound=true;

                        // The article is fetched with default settings, so an HTTP error throws
                        // into the catch below.
                        Document document = Jsoup.connect(articleUrl).get();


                        //Fetching the image link:
                        Elements table = document.select("table");
                        // Only the first table is checked. If its HTML mentions "infobox" or
                        // "navbox", the first /wiki/File: link in its tbody names the file page.
                        // With no such link, attr returns an empty string and the address is
                        // site() alone.
                        if (!table.isEmpty()){
                            Element tableDesc = table.first();
                            String tableDescString=tableDesc.outerHtml();
                            if(tableDescString.contains("infobox") || tableDescString.contains("navbox")){
                                articleFilePageUrl = site()+ tableDesc.select("tbody [href*=/wiki/File:]").attr("href");
                            }
                            else{
                                // Clearing found here only stops FullImageTask; the paragraph is
                                // still extracted below.
                                found=false;
                                errors.add("no infobox in article");
                                errorMessage="no infobox in article";
                            }

                        }
                        else{
                            found=false;
                            errors.add("No image in table");
                            errorMessage="No image in table";
                        }



                        Elements paragraphs = document.select(".mw-content-ltr p");
                        if(!paragraphs.isEmpty()){
                            paragraphFound=true;
                            // The loop keeps the first of paragraphs 0 to 5 that is longer than 5
                            // characters, which skips empty or stub paragraphs. If none is longer,
                            // paragraph holds the last one read.
                            for(int j=0;j<=5 && j<paragraphs.size();j++){
                                paragraph = paragraphs.get(j).text();
                                if(paragraph.length()>5){
                                    break;
                                }
                            }
                            // Non-ASCII characters such as "π" or accented letters are dropped.
                            // Then brackets, braces and parentheses are stripped in that order.
                            paragraph = paragraph.replaceAll("[^\\p{ASCII}]", "");
                            paragraph = stripSquareBrackets(paragraph);
                            paragraph = stripCurlyBraces(paragraph);
                            paragraph = stripParentheses(paragraph);
                        }
                        else{
                            paragraphFound=false;
                            errors.add("No para found");
                            errorMessage="No para found";
                        }
                    }
                    else{
                        found=false;
                        paragraphFound=false;
                        errors.add(Integer.toString(status));
                        errorMessage=Integer.toString(status);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                found=false;
                paragraphFound=false;
                errors.add(e.getLocalizedMessage());
                errorMessage=e.getLocalizedMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The spinner ends once text is shown; the image, if any, loads after this.
            progressDialog.dismiss();
            if(paragraphFound){
                resultView.setText(paragraph);
            }
            else {
                resultView.setText("Sorry, I don't know much about that.");
            }
            if(found){
                // Runs only if found survived the status check, the table test and the link fetch.
                new FullImageTask().execute();
            }
        }
    }


    private static class FullImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fetch the image link from the article's file page
            try {
                if(found){
                    Connection conn1 = Jsoup.connect(articleFilePageUrl);
                    conn1.userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21");
                    conn1.timeout(4000);
                    conn1.ignoreHttpErrors(true);

                    int status1 = conn1.execute().statusCode();
                    if(status1==200){
                        found=true;
                        Document filePage = Jsoup.connect(articleFilePageUrl).get();
                        // The first link in the file page's resolution list is taken as the image
                        // to show.
                        Elements originalFile = filePage.select(".mw-filepage-resolutioninfo a");

                        //First try to get resolution sized image
                        if(!originalFile.isEmpty() && originalFile.first()!=null && originalFile.first().attr("href")!=null){
                            // The site's scheme ("https:") is prefixed to the href, which is used as
                            // a scheme-relative link starting with "//".
                            fullImageUrl=URI.create(site()).getScheme()+":"+ originalFile.first().attr("href");
                        }
                        else{
                            // The miss is recorded even when the .fullMedia fallback below then
                            // succeeds.
                            errors.add("preview image not found");
                            errorMessage="preview image not found";
                            Elements originalFile2 = filePage.select(".fullMedia a");
                            if(!originalFile2.isEmpty() && originalFile2.first()!=null && originalFile2.first().attr("href")!=null){
                                fullImageUrl = URI.create(site()).getScheme()+":"+originalFile2.first().attr("href");
                                // imageUrl is set only on this fallback path.
                                imageUrl=fullImageUrl;
                            }
                            else{
                                found=false;
                                errors.add("Original full image not found");
                                errorMessage="Original full image not found";
                            }
                        }

                    }
                    else{
                        found = false;
                        errors.add("Status code Media Parser: " + Integer.toString(status1));
                        errorMessage = "Status code Media Parser:" + Integer.toString(status1);
                    }


                }

            } catch (IOException e) {
                e.printStackTrace();
                found = false;
                errors.add(e.getLocalizedMessage());
                errorMessage=e.getLocalizedMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(found){
                RequestCreator request = Picasso.with(context).load(fullImageUrl);
                // A target height of 0 tells Picasso to scale to 400 px wide and keep the aspect
                // ratio; the load runs asynchronously into imageView.
                request.resize(400,0);
                request.into(imageView);
            }
        }
    }
}
