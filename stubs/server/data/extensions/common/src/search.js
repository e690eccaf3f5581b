load('lib.js');

function execute(key, page) {
    var doc = Http.get(BASE + '/search').params({q: key, p: page || '1'}).html();
    if (!doc) return null;
    return Response.success(readBooks(doc), nextPage(doc));
}
