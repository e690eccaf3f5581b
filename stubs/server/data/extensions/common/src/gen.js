load('lib.js');

function execute(url, page) {
    var doc = Http.get(url).params({p: page || '1'}).html();
    if (!doc) return null;
    return Response.success(readBooks(doc), nextPage(doc));
}
