function execute(url) {
    var doc = Http.get(url).html();
    if (!doc) return null;
    return Response.success('' + doc.select('#content').html(), '' + doc.select('h2.title').text());
}
